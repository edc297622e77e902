/*
 * Keeps the HTML news fragment's audio controls in step with an ExoPlayer. When playback starts or
 * stops, it swaps the animation, pause icon and play button image. On starting, it also posts one
 * progress update a second later. When the player reaches STATE_READY, it sets the total time text
 * and the seek bar range, attaches the seek listener, and starts playback if autoPlay is set.
 */
package app.newsdetail

import android.view.View
import app.resource.DrawableIds
import com.google.android.exoplayer2.Player
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import timeutil.formatElapsed

class PlayerStateListener(
    private val fragment: NewsContentHtmlFragment
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            fragment.binding?.playAnimation?.visibility = View.VISIBLE
            fragment.binding?.pauseIcon?.visibility = View.GONE
            fragment.voiceBinding?.playButton?.setImageResource(DrawableIds.ic_details_suspend)
            fragment.uiHandler.postDelayed({ fragment.updateProgress() }, 1000L)
        } else {
            fragment.binding?.playAnimation?.visibility = View.GONE
            fragment.binding?.pauseIcon?.visibility = View.VISIBLE
            fragment.voiceBinding?.playButton?.setImageResource(DrawableIds.ic_details_play)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            // Ready-state setup is skipped entirely if the voice binding or the player is missing.
            val playerBinding = fragment.voiceBinding ?: return
            val player = fragment.exoPlayer ?: return
            fragment.binding?.playAnimation?.visibility = View.VISIBLE
            fragment.binding?.playAnimation?.playAnimation()
            val duration = player.duration
            fragment.playbackTime = formatElapsed(duration)
            val seekBar = playerBinding.progressBar
            // The player duration is in milliseconds, and the seek bar counts whole seconds. For
            // example, 125400 ms gives a max of 125, and the text shows 00:00/ followed by the
            // formatted duration.
            seekBar.max = (player.duration / 1000).toInt()
            playerBinding.timeText.text = "00:00/" + fragment.playbackTime
            seekBar.setOnSeekBarChangeListener(SeekBarSeekListener(fragment))
            if (fragment.autoPlay) {
                player.play()
            }
        }
    }
}
