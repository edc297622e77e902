package utils

import android.view.View
import android.widget.ImageView
import app.util2.loadNewsImage
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.model.News

/** The listen screens' view helpers under the names they call: the app's own extensions. */
object ViewExtensions {
    fun setClickListener(view: View, action: (View) -> Unit) = view.setDebouncedClickListener(action)

    fun setSingleClickListener(view: View, action: (View) -> Unit) = view.setDebouncedClickListener(action)

    fun loadNewsCover(view: ImageView, coverV2: ImageView?, typeIcon: ImageView?, news: News, onFail: Nothing?) =
        view.loadNewsImage(coverV2, typeIcon, news, onFail)
}
