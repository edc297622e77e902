package app.newsdetail

import android.os.Handler
import android.os.Message
import com.amazon.device.ads.n_2
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class PlaybackProgressHandler(@JvmField val fragment: NewsContentFragment) : Handler.Callback {
    override fun handleMessage(it: Message): Boolean {
        fragment.run {
            voiceBinding?.run {
                player?.run {
                    // The next tick is posted only while playing, so pausing ends the
                    // once-per-second loop.
                    if (isPlaying) {
                        // The position is a duration, so format it without a time zone offset
                        val format = SimpleDateFormat("mm:ss")
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        val time = format.format(Date(currentPosition))
                        // The position is in milliseconds. For example, 83500 gives progress 83
                        // and "01:23". The mm:ss pattern wraps each hour, so 3,700,000 shows
                        // "01:40".
                        progressBar.progress = (currentPosition / 1000).toInt()
                        timeText.text = "$time/$voiceDurationText"

                        val delay = 1000L
                        mainHandler.postDelayed(n_2(this@PlaybackProgressHandler.fragment, 12), delay)
                    }
                }
            }
        }
        return true
    }
}
