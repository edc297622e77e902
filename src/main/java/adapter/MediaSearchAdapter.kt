/*
 * Shows NewsMediaV2 search results in MediaFollowViewHolder rows, and ListAdapter diffs them with
 * MediaDiffCallback. A full bind sets the name, loads the icon through Glide and wires debounced
 * row and follow clicks to the holder. A bind with payloads only calls bindMedia and leaves the
 * other views as they were.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.NewsMediaV2
import app.ui.binding.ItemSearchMediaBinding
import diff.MediaDiffCallback
import app.dispatch.ItemActionHandler
import app.resource.DrawableIds
import app.util2.setDebouncedClickListener
import app.newsfeed.holder.MediaFollowViewHolder

class MediaSearchAdapter(
    private val context: Context,
    private val onClickLister: ItemActionHandler,
) :
    ListAdapter<NewsMediaV2, MediaFollowViewHolder>(MediaDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaFollowViewHolder {
        val binding =
            ItemSearchMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Views are inflated from parent.context, but each holder receives the adapter's own
        // context and click handler.
        return MediaFollowViewHolder(context, binding, onClickListener = onClickLister)
    }

    override fun onBindViewHolder(
        holder: MediaFollowViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Any non-empty payload list, whatever it holds, takes the partial path of calling
        // bindMedia alone.
        if (payloads.isNotEmpty()) {
            val model = getItem(position)
            model?.let {
                holder.bindMedia(it)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: MediaFollowViewHolder, position: Int) {
        val media = getItem(position)
        media?.let { media ->
            holder.media = media
            holder.binding.tvMedia.text = media.mediaName
            Glide.with(holder.binding.ivMediaIcon).load(media.iconUrl)
                .centerCrop()
                .placeholder(DrawableIds.menu_icon_bg)
                .into(holder.binding.ivMediaIcon)
            // Listeners are replaced on every full bind, so each one captures the item now at this
            // position.
            holder.binding.root.setDebouncedClickListener {
                holder.onItemClickListener(media)
            }
            holder.binding.tvFollow.setDebouncedClickListener {
                holder.onFollowClickListener(media)
            }
            holder.bindMedia(media)
        }
    }
}
