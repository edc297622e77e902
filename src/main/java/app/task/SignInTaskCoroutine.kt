/*
 * Completes the daily sign-in for TaskActivity: the request runs on the IO dispatcher while a
 * loading indicator is shown. On success the day item is rebound as done, sign-in status and
 * points are saved through background jobs, the points are shown, analytics is recorded and a
 * new-count toast is shown. The notice permission tip dialog is shown afterwards, whether or not
 * the request succeeded.
 */
package app.task

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.ApiClient as ApiRepository
import app.network.safeApiCall as requestApi
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.showToast
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Completes the daily sign-in task, then shows the notice permission tip.
 */
suspend fun TaskActivity.signInTask(
    position: Int,
    View: ConstraintLayout,
    tvTitle: AppCompatTextView,
    ivTick: AppCompatImageView,
    clGift: View,
    tvPoints: AppCompatTextView,
    ivGift: ShapeableImageView,
    updateDays: Int,
) {
    showLoading()
    val ret = withContext(Dispatchers.IO) {
        requestApi(ApiRepository) {
            it.completeTaskSignIn()
        }
    }
    // Loading is dismissed before the result is checked, so both branches leave it hidden.
    dismissLoading()
    val response = ret.data
    if (ret.error != null || response == null) {
        this.getString(R.string.App_Common_Action_Fail).showToast()
    } else {
        bindDayItem(
            position,
            View,
            tvTitle,
            ivTick,
            clGift,
            tvPoints,
            ivGift,
            updateDays,
            true,
            true,
        )
        // Update sign-in status
        withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // Each job runs in its own withContext call, so the status job finishes before the
            // points job starts.
            SignInConfigUpdateJob(userStatus = response.data?.userStatus).execute()
        }
        // Update user points
        withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            UserPointsUpdateJob(userPoints = response.data?.userPoints).execute()
        }
        updatePoints(response.data?.userPoints)

        // Analytics
        AnalyticsReporter.reportEventWithParams(
            "Sum_CompletedTask",
            "Task",
            "CheckIn",
        )
        // Any Throwable from setting pendingCount or showing the toast is printed and swallowed,
        // so the dialog below still appears.
        try {
            LocalNewsActivityLifecycle.pendingCount = updateDays
            LocalNewsActivityLifecycle.ActivityUiHelper.showNewCountToast()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
    NoticePermissionTipDialogFragment().apply {
        arguments = Bundle().apply {
            // The dialog reads its setup from its arguments under arg_type.
            putInt("arg_type", 4)
        }
    }.showDialog(this@signInTask.supportFragmentManager)
}
