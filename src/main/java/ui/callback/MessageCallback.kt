package ui.callback

import android.os.Handler
import android.os.Message

import app.dispatch.DeferredTaskRunnable

import com.amazon.device.ads.r_2
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.telrenia.android.localnews.ui.topic.TopicFragment

import flags.EventFlags

import java.text.SimpleDateFormat
import java.util.Date

import listeners.ListenerRegistry

import app.text.StringFormatter

/**
 * Handler callback shared by several owners; [kind] selects how [target] handles the message.
 */
class MessageCallback(private val target: Any, private val kind: Int) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        when (kind) {
            0 -> {
                val topicFragment = target as TopicFragment
                if (topicFragment.resumed) {
                    // A load is still running: try again shortly.
                    val handler = topicFragment.handler
                    // Dropping any queued retry first leaves at most one pending what=1 message.
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 50L)
                } else if (topicFragment.pendingLoads.poll() != null) {
                    // Set before the list is cleared, so later messages retry instead of starting
                    // a second load.
                    topicFragment.resumed = true
                    topicFragment.tagViewModel.isLoading = true
                    val binding = topicFragment.binding
                    if (binding != null) {
                        binding.refresh.isRefreshing = true
                    }
                    val adapter = topicFragment.adapter
                    if (adapter != null) {
                        // The empty list is applied first; the commit callback runs only after it
                        // is committed.
                        adapter.submitList(emptyList(), DeferredTaskRunnable(topicFragment, 7))
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false
            }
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
                        val format = SimpleDateFormat("mm:ss").format(Date(player.currentPosition))
                        voiceBinding.progressBar.progress = (player.currentPosition / 1000).toInt()
                        voiceBinding.timeText.text = StringFormatter.join(format, "/", newsContentHtmlFragment.playbackTime)
                        // Refresh the playback progress once per second.
                        newsContentHtmlFragment.uiHandler.postDelayed(r_2(newsContentHtmlFragment, 6), 1000L)
                    }
                }
                return true
            }
            else -> {
                val registry = target as ListenerRegistry
                for (holder in registry.holders) {
                    if (!holder.released && holder.needsFlush) {
                        val flags = holder.flagsBuilder.build()
                        // The builder is swapped and the flag cleared before the listener runs, so
                        // events recorded during the callback go into a fresh set.
                        holder.flagsBuilder = EventFlags.Builder()
                        holder.needsFlush = false
                        registry.flushEvent.invoke(holder.listener, flags)
                    }
                    // Holders after this one are not visited in this call once a flush is pending.
                    if (registry.handler.hasPendingFlush()) {
                        break
                    }
                }
                return true
            }
        }
    }
}
