/*
 * Reports the media name and tells the user how it went. invoke puts up the activity's shared
 * loading dialog and runs ReportNameResult on the IO dispatcher, which sends ReportNameRequest
 * through safeApiCall. Afterwards the dialog is hidden and either a confirmation dialog or a
 * failure toast follows.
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

class ReportNameSubmit(
    private val activity: MediaHomeActivity,
    completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    private class ReportNameRequest(
        private val activity: MediaHomeActivity
    ) {

        suspend operator fun invoke(api: NewsApi): BaseResponse<Void> {
            // Report type 3 plus the activity's media id make up the request parameters.
            val params = hashMapOf<String, Any>(
                "type" to 3,
                "media_id" to activity.id
            )
            return api.reportMedia(params)
        }
    }

    private class ReportNameResult(
        private val activity: MediaHomeActivity
    ) {

        suspend operator fun invoke(): Boolean {
            val result = safeApiCall(NewsApiProvider) {
                ReportNameRequest(activity)(it)
            }

            // A call counts as successful only with no error, a non-null body and a body code of
            // 0; every other case yields false.
            val success = result.error == null
                    && result.data != null
                    && result.data.code == 0

            return success
        }
    }

    suspend operator fun invoke() {
        val dialog = activity.loadingDialog.value

        // Shows the shared loading dialog only when it is not already up.
        if (!dialog.isShowing()) {
            dialog.showDialog(activity.supportFragmentManager)
        }

        val success = withContext(Dispatchers.IO) {
            ReportNameResult(activity)()
        }

        // Dismissal still goes through if the activity saved its state during the request.
        if (dialog.isShowing()) {
            dialog.dismissAllowingStateLoss()
        }

        if (success) {
            // The third argument appends the media id to a fixed prefix, so id 7 gives
            // media_home_report_name_7.
            CommonSingleBtnDialog.newInstance(
                StringRes.App_ReportUserPop_Title,
                StringRes.App_ReportUserPop_Tips,
                "media_home_report_name_" + activity.id
            ).showDialog(activity.supportFragmentManager)
        } else {
            StringRes.App_Report_Submit_Fail.showToastResource()
        }
    }
}
