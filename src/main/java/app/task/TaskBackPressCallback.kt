package app.task

import androidx.activity.OnBackPressedCallback
import com.telrenia.android.localnews.ui.task.TaskActivity

/**
 * Back press handler for TaskActivity.
 * Calls prepareExit() and finishes the activity.
 */
class TaskBackPressCallback(
    private val activity: TaskActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.run {
            // prepareExit runs before finish, while the activity is still active.
            prepareExit()
            finish()
        }
    }
}
