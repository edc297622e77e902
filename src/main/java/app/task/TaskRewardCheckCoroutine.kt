/*
 * Keeps the tasks from runOnIoContext with id 3 and, when the first is really done, calls
 * activity.loadTasks on Dispatchers.Main.
 */
package app.task

import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * id 为 3 的任务真正完成后，在主线程刷新任务数据。
 */
suspend fun checkRewardTask(activity: TaskActivity) {
    val tasks = runOnIoContext().filter {
        it.id == 3
    }
    // An empty list skips the reload, and only the first match is checked.
    if (tasks.isNotEmpty() && tasks[0].checkRealDone()) {
        withContext(Dispatchers.Main) {
            activity.loadTasks()
        }
    }
}
