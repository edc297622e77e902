/*
 * Resumes a popup queue after a short pause: it waits, switches to the main thread, and then
 * advances the queue only for a live activity.
 */
package app.news.view

import app.util2.PopupQueueManager
import kotlinx.coroutines.Dispatchers

class NoticePermissionCoroutine(private val activity: BaseDialogActivity<*>, private val permissions: PopupQueueManager){

    /**
     * 延迟后在主线程处理下一个弹窗
     */
    suspend fun checkNoticePermission() {
        kotlinx.coroutines.delay(300)
       kotlinx.coroutines.withContext(Dispatchers.Main){
                // 恢复后检查弹窗
                if (activity.shouldResumeQueue && !activity.isFinishing && !activity.isDestroyed) {
                        permissions.processNext()
                }
        }
    }
}
