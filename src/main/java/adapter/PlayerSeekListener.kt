/*
 * Handles seek bar drags for one video holder. While the user drags, it shows a two-colour
 * current/total time label and seeks the player to the dragged millisecond position. Touch start
 * and stop switch the bar between LARGE and NORMAL modes and swap the time label with the
 * controls. Every progress change, from the user or not, also checks whether the video is longer
 * than 600 seconds and, once per news id, reports a read through ImmersiveReadRepository.
 */
package adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.collectFlow as collectResult
import app.network.requestFlow as flowRequest
import app.api.ImmersiveReadRepository
import app.util2.NewsCoroutines
import app.util2.dpToPx
import app.video.VideoTemplateLoader
import app.localnews.widget.SeekBarMode

class PlayerSeekListener(
    private val playerView: PlayerView,
    private val owner: VideoPagerAdapter,
    private val holder: VideoPagerAdapter.ExoVideoViewHolder
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress set by code is ignored here, so it never seeks the player.
        if (fromUser) {
            playerView.player?.let { player ->
                // 当用户拖动进度条时，更新时间显示
                val totalDuration = owner.formatTime(player.duration / 1000f) // 获取总时长
                // progress is in milliseconds because the bar's max is the player duration, so
                // dividing by 1000 gives seconds for formatTime.
                val currentTime = owner.formatTime(progress / 1000f) // 获取当前进度
                // If formatTime gave "0:05" and "1:30", the text would be "0:05/1:30": the first
                // four characters are white and "/1:30" is white at half alpha.
                val timeText = "$currentTime/$totalDuration" // 显示格式：当前播放时间/总时长
                // 创建 SpannableString
                val spannableString = SpannableString(timeText) // 将文本转换为 SpannableString
                // 当前播放时间的颜色
                spannableString.setSpan(
                    ForegroundColorSpan(Color.WHITE),
                    0,
                    currentTime.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 总时长的颜色
                spannableString.setSpan(
                    ForegroundColorSpan(Color.argb(128, 255, 255, 255)),
                    currentTime.length,
                    timeText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 设置时间文本
                holder.binding.tvTime.text = spannableString  // 设置时间显示
                // 更新ExoPlayer的播放位置
                player.seekTo(progress.toLong()) // 将当前播放位置设置为用户拖动到的进度
            }
        }

        val player = playerView.player
        val news = holder.news // 获取当前视频对应的新闻
        if (player != null && news != null) {
            // Truncates to whole seconds: 601500 ms becomes 601, which passes the check below,
            // while exactly 600 does not.
            val duration = (player.duration / 1000f).toInt() // 获取总时长
            // 时长超过 600 秒的视频每条只上报一次
            if (duration > 600
                && !VideoTemplateLoader.loadedTimestamps.contains(news.newsId)) {
                // The id is recorded before the request starts, so later progress changes skip it
                // even if the report fails.
                VideoTemplateLoader.loadedTimestamps.add(news.newsId)
                // The request runs in its own scope on IO, bound to no lifecycle, and errors go to
                // the shared exception handler.
                CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                    val request = ImmersiveReadRepository.flowRequest {
                        ImmersiveReadRepository.saveTemplateContentRead(news, duration)
                    }
                    ImmersiveReadRepository.collectResult(request, {})
                }
            }
        }

    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
        // 当用户开始拖动进度条时
        holder.isSeeking = true // 设置为正在拖动
        // isSeeking is set regardless, but the layout only changes when the SeekBar argument is
        // non-null.
        p0?.let {
            holder.binding.controls.root.visibility = View.GONE
            holder.binding.tvTime.visibility = View.VISIBLE
            holder.binding.seekbar.switchMode(SeekBarMode.LARGE)
            val layoutParams = holder.binding.seekNavLine.layoutParams
            layoutParams.height = 5.dpToPx().toInt()  // 设置新的高度为 5dp
            holder.binding.seekNavLine.layoutParams = layoutParams
        }

    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
        // 当用户停止拖动进度条时
        holder.isSeeking = false // 重置拖动状态
        // Restores the normal layout that onStartTrackingTouch changed; the nav line keeps the
        // height it was given on start.
        p0?.let {
            holder.binding.tvTime.visibility = View.GONE
            holder.binding.controls.root.visibility = View.VISIBLE
            holder.binding.seekbar.switchMode(SeekBarMode.NORMAL)
            val layoutParams = holder.binding.seekNavLine.layoutParams
            layoutParams.height = 5.dpToPx().toInt()  // 设置新的高度为 5dp
            holder.binding.seekNavLine.layoutParams = layoutParams

            val progress = it.progress // 获取最终拖动进度
            val maxDuration = it.max // 获取进度条的最大值
        }

    }
}
