package app.callbacks4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.ui.binding.LinearPanelBinding
import app.util2.getScreenSize
import com.telrenia.android.localnews.NewsApplication

/**
 * The "discover more" tile at the end of the followed-media row. Its click (DispatchingAction
 * kind 0) hands callback an empty payload with CLICK_DISCOVER.
 */
class DiscoverMediaViewHolder(
    val binding: LinearPanelBinding,
    val callback: (View, Any, ClickEventType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /** Read once when the holder is built, like MediaViewHolder's. */
    val containerWidth = NewsApplication.getApplication().getScreenSize().x
}
