/*
 * Fills the profile screen's points header and task dot from cached points and a task-completion
 * check.
 */
package app.news.home

import android.view.View
import com.telrenia.android.localnews.R
import app.storage.KeyValueStore
import app.task.AllTaskDoneCoroutine
import app.task.isLoginChecked
import app.util2.NewsCoroutines
import app.util2.formatNumberWithComma
import com.telrenia.android.localnews.network.rsp.UserPoints
import com.telrenia.android.localnews.ui.home.MeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserPointsLoader(private val fragment: MeFragment) {
    suspend fun load() {
        // A missing cache entry falls back to a default UserPoints, so points is not null from
        // here on.
        val points: UserPoints? = KeyValueStore.getObject(UserPoints::class.java, "MMKV_KEY_CACHE_USER_ONLY_POINTS") ?: UserPoints()
        val loginCheck: Boolean
        // When isLoginChecked is already true the IO call is skipped; otherwise allTaskDone
        // decides the result.
        if (isLoginChecked) {
            loginCheck = true
        } else {
            loginCheck = withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) { AllTaskDoneCoroutine.allTaskDone() }
        }
        // View updates switch to the main thread, and nothing is drawn if the fragment's binding
        // is null.
        withContext(Dispatchers.Main) {
            fragment.binding?.run {
                headNum.text =
                    fragment.getString(R.string.App_Tasks2) + ": "
                points?.run {
                    prodNum.text = this.points.formatNumberWithComma()
                }
                // The dot is shown only while the check returns false.
                if (loginCheck) {
                    ivTaskDot.visibility = View.GONE
                } else {
                    ivTaskDot.visibility = View.VISIBLE
                }
            }
        }
    }
}
