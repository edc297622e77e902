/*
 * Reports the media header and tells the user the outcome. invoke shows the activity's shared
 * loading dialog and runs ReportHeaderResult on the IO dispatcher, where ReportHeaderRequest is
 * sent through safeApiCall. It then hides the dialog and shows either a confirmation dialog or a
 * failure toast.
 */
package app.media

import app.api.NewsApi
import app.api.ApiClient as NewsApiProvider
import app.network.safeApiCall
import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportHeaderSubmit(
    private val activity: MediaHomeActivity,
    completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    private class ReportHeaderRequest(
        private val activity: MediaHomeActivity
    ) {

        suspend operator fun invoke(api: NewsApi): BaseResponse<Void> {
            // Report type 2 plus the activity's media id form the request parameters.
            val params = hashMapOf<String, Any>(
                "type" to 2,
                "media_id" to activity.id
            )
            return api.reportMedia(params)
        }
    }

    private class ReportHeaderResult(
        private val activity: MediaHomeActivity
    ) {

        suspend operator fun invoke(): Boolean {
            val result = safeApiCall(NewsApiProvider) {
                ReportHeaderRequest(activity)(it)
            }

            // Success needs no error, a non-null body and a body code of exactly 0; any other code
            // counts as failure.
            val success = result.error == null
                    && result.data != null
                    && result.data.code == 0

            return success
        }
    }

    suspend operator fun invoke() {
        val dialog = activity.loadingDialog.value

        // Skips showing the shared dialog again if it is already visible.
        if (!dialog.isShowing()) {
            dialog.showDialog(activity.supportFragmentManager)
        }

        val success = withContext(Dispatchers.IO) {
            ReportHeaderResult(activity)()
        }

        // Allows the dismissal even if the activity saved its state while the request ran.
        if (dialog.isShowing()) {
            dialog.dismissAllowingStateLoss()
        }

        if (success) {
            // The third argument joins a fixed prefix and the media id, so id 42 gives
            // media_home_report_header_42.
            CommonSingleBtnDialog.newInstance(
                StringRes.App_ReportUserPop_Title,
                StringRes.App_ReportUserPop_Tips,
                "media_home_report_header_" + activity.id
            ).showDialog(activity.supportFragmentManager)
        } else {
            StringRes.App_Report_Submit_Fail.showToastResource()
        }
    }
}
