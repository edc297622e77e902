package app.task

import androidx.activity.OnBackPressedCallback
import com.telrenia.android.localnews.ui.task.TaskActivity

/**
 * Back press handler for TaskActivity.
 * Returns to MainActivity when it is not in the stack (BaseDialogActivity.returnToMainActivity, as
 * the notice and hot-news back handlers do) and finishes the activity.
 */
class TaskBackPressCallback(
    private val activity: TaskActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.run {
            // Runs before finish, while the activity is still active.
            returnToMainActivity()
            finish()
        }
    }
}
