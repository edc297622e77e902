/*
 * Keeps the tasks from runOnIoContext with id 1 and, when the first is really done, calls
 * activity.loadTasks on the main thread.
 */
package app.task

import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * TaskActivity: id 为 1 的任务真正完成后，在主线程刷新任务数据。
 */
suspend fun checkNoticeTask(activity: TaskActivity) {
    val tasks = runOnIoContext().filter {
        it.id == 1
    }
    // An empty list skips the reload, and only the first match is checked.
    if (tasks.isNotEmpty() && tasks[0].checkRealDone()) {
        withContext(Dispatchers.Main) {
            activity.loadTasks()
        }
    }
}
