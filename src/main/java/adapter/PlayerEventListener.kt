/*
 * Reacts to Media3 player events for one ExoVideoViewHolder and keeps its overlays, seek bar and
 * progress updates in step with playback. When playback starts, the cover and loading views are
 * hidden, a delayed job to shrink the seek bar is launched, and the holder's progressUpdater
 * runnable is posted to its handler; when playback stops, that runnable is removed. State changes
 * record prepared state, size the seek bar to the media duration and loop the clip at its end.
 * Owner fields such as currentNewsId and autoPlay decide whether this holder plays.
 */
package adapter

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import base.BaseActivity
import extensions.getActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines
import app.localnews.widget.SeekBarMode

class PlayerEventListener(
    private val holder: VideoPagerAdapter.ExoVideoViewHolder,
    position: Int,
    val owner: VideoPagerAdapter,
    private val playerView: PlayerView
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        error.message
        holder.news?.onlyIdTitle()
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        val currentPosition = owner.playbackPosition
        val playingNewsId = owner.currentNewsId
        holder.news?.onlyIdTitle()
        holder.news?.let { news ->
            val isCurrentNewsPlaying = owner.currentNewsId == news.newsId
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val currentPosition = owner.playbackPosition
        holder.news?.onlyIdTitle()
        holder.wasPlaying = isPlaying
        val delay = holder.progressUpdater
        val update = holder.handler
        if (isPlaying) {
            // With owner.autoPlay set, any start of playback is paused at once, and none of the UI
            // changes below run.
            if (owner.autoPlay) {
                holder.pause()
            } else { //显示视频 开始播放
                val controller = holder.binding
                // The overlay switch runs only while the cover is still shown; later starts of
                // playback skip it.
                if (controller.ivCover.visibility == View.VISIBLE) {
                    holder.news?.onlyIdTitle()
                    controller.ivCover.visibility = View.GONE //隐藏封面
                    controller.lottieLoading.visibility = View.GONE //隐藏加载动画
                    controller.seekbar.visibility = View.VISIBLE //显示进度条
                    controller.lottiePause.visibility = View.GONE //隐藏暂停动画
                    controller.lottiePlay.visibility = View.GONE //隐藏播放动画
                    controller.seekNavLine.visibility = View.VISIBLE //显示进度导航线
                }


                //启动倒计时变小
                if (controller.seekbar.seekBarModeEnum == SeekBarMode.NORMAL) {
                    // Cancelling the earlier shrink job keeps only one pending, so its 1.8 second
                    // delay restarts from this start of playback.
                    if (holder.listener !== null) {
                        holder.listener?.cancel()
                    }

                    val activity = controller.seekbar.context.getActivity()

                    // The job lives in the activity's lifecycleScope and is cancelled with it; if
                    // the context is not a BaseActivity, no shrink is scheduled.
                    if (activity != null && activity is BaseActivity) {
                        holder.listener =
                            activity.lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                                ResetToSmallJob(holder)
                            }
                    }
                }

                //开始更新进度
                update.post(delay)
                holder.news?.onlyIdTitle()
            }
        } else {
            // Removing the progressUpdater runnable stops seek bar updates whenever the player is
            // not playing.
            update.removeCallbacks(delay)
            holder.news?.onlyIdTitle()
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        holder.news?.onlyIdTitle()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        holder.playbackState = playbackState
        val currentPosition = owner.playbackPosition
        val stateName = holder.stateName(playbackState)
        holder.news?.onlyIdTitle()

        val player = playerView
        val binding = holder.binding

        when (playbackState) {
            // At the end the seek bar is filled and the video restarts from 0, so each clip loops.
            Player.STATE_ENDED -> {
                holder.news?.onlyIdTitle()
                binding.seekbar.progress = binding.seekbar.max
                player.player?.apply {
                    seekTo(0)
                    play()
                }
            }

            Player.STATE_READY -> {
                holder.prepared = true
                holder.news?.onlyIdTitle()
                player.player?.let { exoPlayer ->
                    val totalTimeInSeconds = exoPlayer.duration / 1000f
                    holder.news?.onlyIdTitle()
                    // The seek bar counts in milliseconds: a 90000 ms clip gives max 90000, which
                    // matches the seekTo values used in PlayerSeekListener.
                    binding.seekbar.max = exoPlayer.duration.toInt()
                    val news = holder.news
                    val isCurrentVideo = news != null && owner.currentNewsId == news.newsId
                    // A currentNewsId of 0 counts as no video chosen yet, so the first holder that
                    // becomes ready may start playing.
                    val isFirstVideo = owner.currentNewsId == 0L
                    if (isCurrentVideo || isFirstVideo) {
                        if (!owner.autoPlay) {
                            exoPlayer.play()
                        } else {
                            holder.news?.onlyIdTitle()
                        }
                    }
                }
            }
        }
    }
}
