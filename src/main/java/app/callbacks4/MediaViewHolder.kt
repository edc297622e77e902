/*
 * Holds a card view together with the click callback its clicks go to, and the screen width, which
 * is read once from the application when the holder is created.
 */
package app.callbacks4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.getScreenSize
import app.ui.binding.ShapeableCardBinding
import com.telrenia.android.localnews.NewsApplication
import app.news.view.ClickEventType

class MediaViewHolder(val binding: ShapeableCardBinding,
                      val onClickListener: (View, Any, ClickEventType) -> Unit)
    : RecyclerView.ViewHolder(binding.root) {
    val containerWidth = NewsApplication.getApplication().getScreenSize().x
}
