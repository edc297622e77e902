/*
 * Displays media accounts from mediaList as rows with a name, an avatar and a follow button.
 * Callers fill mediaList directly; nothing in the adapter notifies RecyclerView of changes. Each
 * bind sends row clicks through ClickDispatcher2 and follow clicks through FollowClickListener.
 * That listener flips the button via MediaViewHolder.setFollowState and then calls the holder's
 * follow handler.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.callbacks3.ClickDispatcher2
import app.comment.ReplyActionHandler
import app.ui.binding.ItemAuthorBinding
import app.util2.setDebouncedClickListener
import com.android.billingclient.api.AvatarPalette
import com.telrenia.android.localnews.model.NewsMediaV2
import discovery.MediaClickHandler
import com.telrenia.android.localnews.R

class MediaAdapter(
        private val onClickListener: MediaClickHandler,
        private val onFollowListener: ReplyActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Exposed as a mutable list, so changes appear only after the owner calls a notify method.
     */
    val mediaList = ArrayList<NewsMediaV2>()

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Other holder types are left unbound; onCreateViewHolder only creates MediaViewHolder.
        if (holder is MediaViewHolder) {
            val item = mediaList[position] ?: return
            var binding = holder.binding
            binding.tvMedia.text = item.mediaName

            binding.ivMediaIcon.loadAvatar(AvatarPalette.background(item.mediaId), item.iconUrl, 20f, item.mediaName)

            binding.root.setDebouncedClickListener(
                    ClickDispatcher2(
                            kind = 2,
                            owner = holder, extra = item
                    )
            )
            // Only followStatus 1 counts as following, so for example 0 or 2 shows the Follow
            // label.
            var followStatus = item.followStatus == 1
            holder.setFollowState(followStatus)

            // The listener gets the state as of this bind. On click it shows Following unless
            // followStatus is already 1, and only then calls the handler.
            binding.tvFollow.setDebouncedClickListener(FollowClickListener(item,holder,followStatus))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.item_discovery_media, viewGroup, false)
        val binding = ItemAuthorBinding.bind(view)
        return MediaViewHolder(binding, onClickListener, onFollowListener)
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter. The listeners are stored
     * here so the follow click can reach onFollowListener.
     */
    inner class MediaViewHolder(
            val binding: ItemAuthorBinding,
            val onClickListener: MediaClickHandler,
            val onFollowListener: ReplyActionHandler
    ) : RecyclerView.ViewHolder(binding.root) {

        fun setFollowState(selected: Boolean) {
            val followTV = binding.tvFollow
            // Setting isSelected puts the view in the selected state for any drawable that reacts
            // to it; the label switches between App_Following and App_Common_Follow.
            followTV.isSelected = selected
            followTV.text = if (selected) {
                followTV.context.getString(R.string.App_Following)
            } else {
                followTV.context.getString(R.string.App_Common_Follow)
            }
        }
    }
}
