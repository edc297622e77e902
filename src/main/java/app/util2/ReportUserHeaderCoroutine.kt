/*
 * Reports a user's header by user ID, following the same steps as reportName: loading shown,
 * request sent on the IO dispatcher, loading dismissed, then a confirmation dialog or a failure
 * toast.
 */
package app.util2

import androidx.fragment.app.FragmentManager
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.network.safeApiCall
import app.resource.StringRes
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reportUserHeader(fragmentManager: FragmentManager, userId: Long) {
    BlockUserHelper.showLoading(fragmentManager)
    val success = withContext(Dispatchers.IO) {
        ImmersiveReadRepository.safeApiCall { requestReportUserHeader(this, userId) }.let {
            // Only a null error together with response code 0 counts as success.
            it.error == null && it.data?.code == 0
        }
    }
    BlockUserHelper.dismissLoading()
    if (success) {
        CommonSingleBtnDialog.newInstance(
            StringRes.App_ReportUserPop_Title,
            StringRes.App_ReportUserPop_Tips,
            "report_user_header_$userId"
        ).showDialog(fragmentManager)
    } else {
        showToastResource(StringRes.App_Report_Submit_Fail)
    }
}

private suspend fun requestReportUserHeader(
    api: NewsApi,
    userId: Long
): BaseResponse<*>? {
    // This call sends type 2, while reportName sends type 3 to the same reportUser endpoint.
    return api.reportUser(
        hashMapOf(
            "type" to 2,
            "user_id" to userId
        )
    )
}
