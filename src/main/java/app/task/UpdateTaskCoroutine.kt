/*
 * Fetches tasks through runOnIoContext and appends them to three caller-owned lists: undone
 * one-time tasks, all one-time tasks and daily tasks, keeping whatever the lists held before.
 */
package app.task

import com.telrenia.android.localnews.network.rsp.TaskItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.updateTaskCoroutine(
    oneTimeUndone: ArrayList<TaskItem>,
    oneTimeList: ArrayList<TaskItem>,
    dailyList: ArrayList<TaskItem>
): Boolean {
    val taskList = runOnIoContext()

    oneTimeUndone.addAll(taskList.filter {
        it.isOneTimeTask() && !it.checkTaskDone()
    })
    oneTimeList.addAll(taskList.filter {
        it.isOneTimeTask()
    })
    // The result is addAll's flag, true only if at least one daily task was added.
    return dailyList.addAll(taskList.filter {
        it.isDailyTask()
    })
}
