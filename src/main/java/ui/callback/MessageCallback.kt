package ui.callback

import android.os.Handler
import android.os.Message


import com.amazon.device.ads.r_2
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment


import app.text.StringFormatter
import timeutil.formatElapsed

/**
 * Handler callback shared by several owners; [kind] selects how [target] handles the message.
 *
 * Left out: kind 0 (another version's TopicFragment queue, over members this TopicFragment lacks:
 * tagViewModel.isLoading, binding.refresh, adapter; nothing creates it: TopicFragment's own handler
 * polls its queue) and the default kind (a media player library's listener-set flush over
 * ListenerRegistry/EventFlags, types that exist nowhere here; no app code creates it).
 */
class MessageCallback(private val target: Any, private val kind: Int) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        when (kind) {
            1 -> {
                val newsContentHtmlFragment = target as NewsContentHtmlFragment
                val voiceBinding = newsContentHtmlFragment.voiceBinding
                if (voiceBinding != null) {
                    val player = newsContentHtmlFragment.exoPlayer
                    // Updates stop once playback pauses, because the next one is posted only while
                    // playing.
                    if (player != null && player.isPlaying) {
                        // currentPosition is in milliseconds, e.g. 83000 shows "01:23" and sets
                        // progress to 83.
                        val format = formatElapsed(player.currentPosition)
                        voiceBinding.progressBar.progress = (player.currentPosition / 1000).toInt()
                        voiceBinding.timeText.text = StringFormatter.join(format, "/", newsContentHtmlFragment.playbackTime)
                        // Refresh the playback progress once per second.
                        newsContentHtmlFragment.uiHandler.postDelayed(r_2(newsContentHtmlFragment, 6), 1000L)
                    }
                }
                return true
            }
            // Nothing creates kinds other than 1 (NewsContentHtmlFragment's player clock).
            else -> return false
        }
    }
}
