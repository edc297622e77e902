/*
 * Shows or hides the newbie and daily task sections, refills the activity's adapters and returns
 * the activity's binding.
 */
package app.task

import android.view.View
import app.ui.binding.ActivityTaskBinding as HomeLayoutBinding
import com.telrenia.android.localnews.network.rsp.TaskItem
import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.updateTaskUi(
    activity: TaskActivity,
    newbieTasks: List<TaskItem>,
    oneTimeTasks: List<TaskItem>,
    dailyTasks: List<TaskItem>
): HomeLayoutBinding {
    val binding = activity.binding as HomeLayoutBinding

        // newbieTasks only decides visibility; the one-time adapter gets oneTimeTasks, and only
        // when newbieTasks is non-empty.
        if (newbieTasks.isEmpty()) {
            binding.llNewbieTask.visibility = View.GONE
        } else {
            binding.llNewbieTask.visibility = View.VISIBLE

            activity.oneTimeTaskAdapter?.run {
                tasks.clear()
                tasks.addAll(oneTimeTasks)
                notifyDataSetChanged()
            }
        }

        if (dailyTasks.isEmpty()) {
            binding.llDailyTask.visibility = View.GONE
        } else {
            binding.llDailyTask.visibility = View.VISIBLE

        }

        // The daily adapter is refilled even when its section is hidden, and a null adapter is
        // skipped without error.
        activity.dailyTaskAdapter?.run {
            tasks.clear()
            tasks.addAll(dailyTasks)
            notifyDataSetChanged()
        }
    return binding
}
