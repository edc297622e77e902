/*
 * Holds the follow-media header, which shows a nested list. The first bind creates one
 * FollowMediaAdapter with this holder's click callback and attaches it to the inner RecyclerView.
 * Every bind, the first included, then sets the new item on that adapter and redraws the whole
 * list.
 */
package app.callbacks4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.FollowMediaAdapter
import app.ui.binding.FollowMediasHeaderBinding
import com.telrenia.android.localnews.model.NewsModel
import app.news.view.ClickEventType

class ItemCallback(
    val binding: FollowMediasHeaderBinding,
    val onClickListener: (View, Any?, ClickEventType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    var adapter: FollowMediaAdapter? = null

    /** The same bind under the name the follow header's callers use (FollowHeaderHelper). */
    fun bind(mediaItem: NewsModel.FollowMediaItem) = bindMediaItem(mediaItem)

    fun bindMediaItem(mediaItem: NewsModel.FollowMediaItem) {
        // The adapter is built only once, so a recycled holder keeps the same adapter and only its
        // item changes.
        if (adapter == null)
            FollowMediaAdapter(onClickListener).apply {
                adapter = this
                binding.recyclerView.adapter = this
            }
        adapter?.run {
            this.followItem = mediaItem
            notifyDataSetChanged()
        }
    }
}
