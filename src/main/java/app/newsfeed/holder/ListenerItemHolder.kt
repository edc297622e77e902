package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.ui.binding.LocalTopNewsBinding

/**
 * Holder with click and image failure listeners
 */
class ListenerItemHolder(
    val binding: LocalTopNewsBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    val onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A val, so callers change its contents rather than replace the list.
     */
    val items: ArrayList<Any> = ArrayList()
}
