package newsfeed.item

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.provider.Settings.ACTION_WIRELESS_SETTINGS
import android.view.View
import app.localnews.widget.NoNetworkView
import app.news.view.ClickEventType
import app.newsfeed.holder.TagTextViewHolder
import app.ui.binding.VoicePlayerBinding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.telrenia.android.localnews.ui.task.TaskActivity

class ItemActionClickListener(
        val type: Int,
        val image: Any,
        val holder: Any
) : View.OnClickListener {
    /**
     * image carries a News, NoNetworkView, NewsContentHtmlFragment or TagTextViewHolder, and
     * holder carries the matching view holder, activity, binding or location item.
     */
    override fun onClick(v: View) {
        val binding = holder
        val news = image
        // type 0: news item, 1: network retry, 2: audio play/pause, otherwise: location "yes"
        when(type) {
            0 -> {
                news as News
                news.isRead = 1
                binding as NewsRankViewHolder
                binding.updatePublishInfo(news)
                binding.clickCallback.invoke(v, news, ClickEventType.CLICK_NEW)
            }
            1 -> {
                // v.tag must be a Boolean set by the caller. A missing tag makes this cast throw.
                val interrupted = v.tag as Boolean
                binding as TaskActivity
                if (interrupted) {
                    news as NoNetworkView
                    news.visibility = View.GONE
                    binding.refreshTaskStatus()
                } else {
                    // This is recorded on the activity before it leaves for the settings screen.
                    binding.openedSettings = true
                    val intent =
                            Intent(ACTION_WIRELESS_SETTINGS)
                    // Starting only when some activity resolves the intent avoids
                    // ActivityNotFoundException on devices without this settings screen.
                    if (intent.resolveActivity(binding.packageManager) != null) {
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        binding.startActivity(intent)
                    }
                }
            }
            2 -> {
                val exoPlayer = (news as NewsContentHtmlFragment).exoPlayer
                if (exoPlayer != null) {
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    } else {
                        // Once playback has reached the end, it rewinds and resets the progress
                        // bar so play restarts from the beginning.
                        if (exoPlayer.currentPosition >= exoPlayer.duration) {
                            exoPlayer.seekTo(0)
                            (holder as VoicePlayerBinding).progressBar.progress = 0
                        }
                        news.exoPlayer?.play()
                    }
                }
            }
            else -> {
                news as TagTextViewHolder
                news.onClickListener.invoke(v, binding as NewsModel.ForyouLocationItem, ClickEventType.CLICK_LOCATION_YES)
            }
        }
    }

}
