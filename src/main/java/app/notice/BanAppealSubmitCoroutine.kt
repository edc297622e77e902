/*
 * Sends a ban appeal text to the server and turns the outcome into UI feedback. invoke suspends on
 * Dispatchers.IO for the request, then resumes in the caller's coroutine context to close the
 * activity's loading dialog and show a success or failure toast. On success it finishes the
 * activity and starts a separate coroutine that, one second later, opens a notice permission tip
 * dialog on whichever activity the lifecycle reports as current, if that activity is a
 * BaseDialogActivity. Because the dialog, toast and finish calls run in the caller's context,
 * invoke belongs in a coroutine on the main thread.
 */
package app.notice

import android.app.Activity
import android.os.Bundle
import app.api.ApiClient
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import java.lang.ref.Reference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.result.ApiResult
import app.network.RequestHelper as ApiRequest
import app.resource.StringRes
import app.util2.NewsCoroutines
import app.util2.showToast

class BanAppealSubmitCoroutine(
    val activity: BanAppealActivity,
    val content: String
) {
    suspend operator fun invoke() {
        val appealResult: ApiResult<BaseResponse<Any>> =
            withContext(Dispatchers.IO) {
                ApiRequest.execute(ApiClient.instance) { api ->
                    val params = HashMap<String, String>()
                    params["content"] = content
                    // The appeal endpoint is NewsApi's appealBlackUser (api/user/blackAppeal).
                    api.appealBlackUser(params)
                }
            }
        // data can be null even without an error, so success below requires both checks.
        val appealResp: BaseResponse<Any>? = appealResult.data
        // The loading dialog is closed on both success and failure. dismissAllowingStateLoss
        // avoids an exception if the activity state was already saved.
        // The activity's loading dialog is its lazyDelegate's (ActionLambda2 kind 3 shows it).
        val loadingDialog = activity.lazyDelegate.value as LoadingDialogFragment
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissAllowingStateLoss()
        }
        try {
            if (appealResult.error == null && appealResp != null) {
                showToast(activity.getString(StringRes.App_UserBlocked_Appeal4))
                activity.finish()
                // Shortly afterwards, show the notice permission dialog on the current activity.
                NewsCoroutines.ioScope.launch {
                    delay(1000L)
                    // The lifecycle keeps the current activity as currentActivity.
                    val reference: Reference<*>? = LocalNewsActivityLifecycle.currentActivity
                    // A null or cleared reference, or a current activity of another type, leaves
                    // act null and skips the dialog.
                    val currentActivity: Activity? = reference?.get() as Activity?
                    val act: BaseDialogActivity<*>? = currentActivity as? BaseDialogActivity<*>
                    if (act != null) {
                        val dialog: NoticePermissionTipDialogFragment =
                            NoticePermissionTipDialogFragment()
                        val bundle = Bundle()
                        bundle.putInt("arg_type", 6)
                        dialog.arguments = bundle
                        dialog.showDialog(act.supportFragmentManager)
                    }
                }
            } else {
                showToast(activity.getString(StringRes.App_Common_Action_Fail))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
