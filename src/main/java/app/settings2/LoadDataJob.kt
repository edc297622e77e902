/*
 * Drives the activity's initial load by showing the loader dialog, running the push-category and
 * category jobs concurrently, and dismissing the dialog. If both jobs return true it shows the
 * list; otherwise it hides the content and shows the top decoration.
 */
package app.settings2

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.FrameRecyclerBinding
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LoadDataJob(
    private val scope: CoroutineScope,
    private val activity: NewsNotificationCategorySettingsActivity
) {
    suspend fun run(): Unit {
        // The dialog is shown only when it is not already showing, so a repeated run does not call
        // showDialog twice.
        if (!activity.lazyCategoryLoader.value.isShowing()) {
            activity.lazyCategoryLoader.value.showDialog(activity.supportFragmentManager)
        }

        activity.getBinding<FrameRecyclerBinding>().llContent.isVisible = true
        activity.topCategoryDecoration.value.isVisible = false

        // awaitAll resumes once both deferreds finish and returns their results in argument order.
        val results = awaitAll(
            // Start a coroutine
            scope.async {
                PushByCategoryJob(activity).run()
            },
            // Start a coroutine
            scope.async {
                LoadCategoryJob(activity).run()
            }
        )
        // Each result is cast to Boolean, so a null or non-Boolean result throws here instead of
        // counting as false.
        val allLoaded = results.all { it as Boolean }
        if (activity.lazyCategoryLoader.value.isShowing()) {
            activity.lazyCategoryLoader.value.dismissAllowingStateLoss()
        }
        if (allLoaded) {
            activity.showList()
        } else {
            activity.getBinding<FrameRecyclerBinding>().llContent.isGone = true
            activity.topCategoryDecoration.value.isVisible = true
        }
    }
}
