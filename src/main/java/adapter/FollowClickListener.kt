package adapter

import android.view.View
import com.telrenia.android.localnews.model.NewsMediaV2

/**
 * Toggles the follow button and forwards the click to the follow listener.
 */
class FollowClickListener(private val mediaItem: NewsMediaV2, private val holder: MediaAdapter.MediaViewHolder, private val following: Boolean) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        // The new state is the inverse of the stored followStatus. The `following` captured at
        // bind time is forwarded unchanged, and this listener never writes followStatus.
        val newState = mediaItem.followStatus != 1
        holder.setFollowState(newState)
        holder.onFollowListener.invoke(it, mediaItem,following)
    }
}
