/*
 * Holds a ticker row together with the click callback that ClickListener action 0 calls, and the
 * screen width, which is read once at creation.
 */
package app.callbacks4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.getScreenSize
import app.ui.binding.TickerBinding
import com.telrenia.android.localnews.NewsApplication
import app.news.view.ClickEventType

class VideoViewHolder(
    val binding: TickerBinding,
    val onClickListener: (View, Any, ClickEventType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    val width = NewsApplication.getApplication().getScreenSize().x
}
