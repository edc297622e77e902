package newsfeed.item

import android.view.View
import app.news.view.ClickEventType
import app.newsfeed.holder.TagTextViewHolder
import app.ui.binding.VoicePlayerBinding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment

/**
 * Left out: kind 1 (TaskActivity's no-network retry: hides the view and calls
 * TaskActivity.refreshTaskStatus(), or sets TaskActivity.openedSettings and opens the wireless
 * settings): nothing in the tree builds it, and TaskActivity has neither member here (another
 * version's screen).
 */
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
        // type 0: news item, 2: audio play/pause, otherwise: location "yes"
        when(type) {
            0 -> {
                news as News
                news.isRead = 1
                binding as NewsRankViewHolder
                binding.updatePublishInfo(news)
                binding.clickCallback.invoke(v, news, ClickEventType.CLICK_NEW)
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
