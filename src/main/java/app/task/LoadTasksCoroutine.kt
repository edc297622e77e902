/*
 * Shows loading, runs the activity's four loaders concurrently in the receiver scope, then hides
 * loading and swaps the scroll view for the no-network view when no result counts as data.
 */
package app.task

import androidx.core.view.isVisible
import app.ui.binding.ActivityTaskBinding as HomeLayoutBinding
import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.loadTasks(activity: TaskActivity) {
    activity.showLoading()
    (activity.binding as HomeLayoutBinding).scrollView.isVisible = true
    activity.noNetworkViewLazy.value.isVisible = false
    // awaitAll suspends until every deferred finishes and rethrows the first failure, so the steps
    // below are then skipped.
    val results = listOf(
        async { activity.updatePoints(null) },
        async { activity.loadPointGoodsList() },
        async { activity.loadSignInData() },
        async { activity.loadTaskData() },
        async { null },
    ).awaitAll()
    // 空结果不影响判断；布尔结果按或合并；其他非空结果视为已加载到数据
    var hasData = false
    for (result in results) {
        if (result == null) continue
        // Example: [null, false, list, false] gives true; [null, false, false, false, null] leaves
        // false and shows the no-network view.
        hasData = if (result is Boolean) result or hasData else true
    }
    activity.dismissLoading()
    if (!hasData) {
        (activity.binding as HomeLayoutBinding).scrollView.isVisible = false
        activity.noNetworkViewLazy.value.isVisible = true
    }
}
