/*
 * Reports the viewed user's name with a type 3 request, following the same dialog, IO call and
 * result flow as the header report. ReportNameCoroutine wraps this in a suspend function object
 * that takes a CoroutineScope, so it can be launched as a block.
 */
package app.userhome.report

import app.api.ImmersiveReadRepository
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.safeApiCall as callApi
import app.resource.StringRes
import app.util2.showToastResource
import kotlin.coroutines.Continuation

internal suspend fun UserHomePageActivity.reportName() {
    // isShowing is checked first so that a dialog which is already up is not shown a second time.
    if (!lazyMap.value.isShowing()) {
        lazyMap.value.showDialog(supportFragmentManager)
    }
    val code = withContext(Dispatchers.IO) {
        val response = ImmersiveReadRepository.callApi {
            reportUser(hashMapOf(
                "type" to 3,
                "user_id" to userId
            ))
        }
        // The result is true only when the call raised no error and the server returned code 0.
        response.error == null && response.data?.code == 0
    }
    // The dialog is dismissed before the result dialog or toast appears, and
    // dismissAllowingStateLoss lets this run even after the activity has saved its state.
    if (lazyMap.value.isShowing()) {
        lazyMap.value.dismissAllowingStateLoss()
    }
    if (code) {
        CommonSingleBtnDialog.newInstance(StringRes.App_ReportUserPop_Title,
            StringRes.App_ReportUserPop_Tips, "user_home_report_name_${userId}").showDialog(supportFragmentManager)
    } else {
        showToastResource(StringRes.App_Report_Submit_Fail)
    }
}

/**
 * The user page's name report ([reportName]) as the block that the merged click
 * (app.dispatch.InvokeAction kind 4) launches; the continuation it is built with is the compiler's
 * and unused.
 */
class ReportNameCoroutine(
    private val activity: UserHomePageActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; invoke just awaits reportName on the held activity, within
     * the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.reportName()
}
