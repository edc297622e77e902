/*
 * Keeps the news content screen's audio controls in step with an ExoPlayer. When playback starts,
 * it shows the play animation, hides the pause icon, sets the voice play button to its suspend
 * image and posts a task to run one second later. When playback stops, these swap back. Once the
 * player is ready, it fills the duration label, sizes the seek bar in seconds, attaches a
 * PlayerSeekListener and plays if autoPlay is set.
 */
package app.newsdetail

import android.view.View
import app.resource.DrawableIds
import app.ui.binding.NewsContentBinding
import com.amazon.device.ads.n_2
import com.google.android.exoplayer2.Player
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.h
import timeutil.formatElapsed

internal class PlayerStateListener2(private val fragment: NewsContentFragment) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            val binding = fragment.binding as NewsContentBinding?
            if (binding != null) {
                binding.playAnimation.visibility = View.VISIBLE
            }
            val binding2 = fragment.binding as NewsContentBinding?
            if (binding2 != null) {
                binding2.pauseIcon.visibility = View.GONE
            }
            fragment.voiceBinding?.let {
                it.playButton.setImageResource(DrawableIds.ic_details_suspend)
            }

            val handler = fragment.mainHandler
            val actionHideBanner = n_2(fragment, 12)
            handler.postDelayed(actionHideBanner, 1000L)
        } else {
            val binding = fragment.binding as NewsContentBinding?
            if (binding != null) {
                binding.playAnimation.visibility = View.GONE
            }
            val binding2 = fragment.binding as NewsContentBinding?
            if (binding2 != null) {
                binding2.pauseIcon.visibility = View.VISIBLE
            }
            fragment.voiceBinding?.let {
                it.playButton.setImageResource(DrawableIds.ic_details_play)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // In ExoPlayer, state 3 is Player.STATE_READY, reached once the media can play and its
        // duration is known.
        if (playbackState == 3) {
            val binding = fragment.voiceBinding
            // Both the voice views and the player must exist; if either is missing, the ready
            // state is ignored and the seek bar is left unset.
            if (binding == null) return

            val player = fragment.player
            if (player == null) return

            val binding2 = fragment.binding as NewsContentBinding?
            if (binding2 != null) {
                binding2.playAnimation.visibility = View.VISIBLE
            }
            val binding3 = fragment.binding as NewsContentBinding?
            if (binding3 != null) {
                binding3.playAnimation.h()
            }
            // The duration is in milliseconds: 125000 becomes "02:05", 3725000 "62:05".
            fragment.voiceDurationText = formatElapsed(player.duration)
            // Integer division drops the remainder, so 125400 ms gives a max of 125;
            // PlayerSeekListener multiplies progress back by 1000 to get milliseconds.
            val duration = player.duration / 1000
            val seekBar = binding.progressBar
            seekBar.max = duration.toInt()
            binding.timeText.text = "00:00/" + fragment.voiceDurationText
            seekBar.setOnSeekBarChangeListener(PlayerSeekListener(fragment))
            if (fragment.autoPlay) {
                player.play()
            }
        }
    }
}
