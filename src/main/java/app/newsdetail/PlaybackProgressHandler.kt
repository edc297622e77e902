/*
 * While the voice player is playing, this refreshes the progress bar in whole seconds and the
 * elapsed/total text, then schedules the next tick a second later. Once playback stops, or a
 * binding or the player is null, nothing is scheduled and the ticks end.
 */
package app.newsdetail

import android.os.Handler
import android.os.Message
import com.amazon.device.ads.n_2
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import timeutil.formatElapsed

class PlaybackProgressHandler(@JvmField val fragment: NewsContentFragment) : Handler.Callback {
    override fun handleMessage(it: Message): Boolean {
        fragment.run {
            voiceBinding?.run {
                player?.run {
                    if (isPlaying) {
                        val time = formatElapsed(currentPosition)
                        // The position is in milliseconds. For example, 83500 gives progress 83
                        // and "01:23"; 3,700,000 shows "61:40".
                        progressBar.progress = (currentPosition / 1000).toInt()
                        timeText.text = "$time/$voiceDurationText"

                        val delay = 1000L
                        mainHandler.postDelayed(n_2(this@PlaybackProgressHandler.fragment, 12), delay)
                    }
                }
            }
        }
        // Returning true marks the message as handled.
        return true
    }
}
