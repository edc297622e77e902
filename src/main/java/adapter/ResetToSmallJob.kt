/*
 * Waits 1.8 seconds, then on the main thread switches the seek bar to SMALL and shrinks its nav
 * line to 1dp. PlayerEventListener launches it on IO, and cancelling holder.listener stops it
 * before it fires.
 */
package adapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.util2.dpToPx
import app.localnews.widget.SeekBarMode

suspend fun ResetToSmallJob(holder: VideoPagerAdapter.ExoVideoViewHolder) {
    // 延迟一段时间
    delay(1800)

    // 更新 UI 的逻辑需要在主线程执行
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    withContext(mainDispatcher) {
        holder.binding.seekbar.switchMode(SeekBarMode.SMALL)
        val layoutParams = holder.binding.seekNavLine.layoutParams
        layoutParams.height = 1.dpToPx().toInt()  // 设置新的高度为 1dp
        holder.binding.seekNavLine.layoutParams = layoutParams
    }
}
