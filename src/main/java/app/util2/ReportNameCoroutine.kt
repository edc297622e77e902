/*
 * Sends a report for a News item and tells the user how it went. reportName shows a loading
 * indicator, runs the request on the IO dispatcher through safeApiCall, and dismisses the loading.
 * It then shows a confirmation dialog on success or a failure toast otherwise. requestReport
 * chooses the endpoint and the ID to send from the item's object type.
 */
package app.util2

import androidx.fragment.app.FragmentManager
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.network.safeApiCall
import app.resource.StringRes
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles reporting a name for a given News object.
 */
suspend fun reportName(fragmentManager: FragmentManager, news: News) {
    BlockUserHelper.showLoading(fragmentManager)
    val success = withContext(Dispatchers.IO) {
        ImmersiveReadRepository.safeApiCall { requestReport(this, news) }.let {
            // Success needs both no error and a response code of 0, so a null response body counts
            // as a failure.
            it.error == null && it.data?.code == 0
        }
    }
    BlockUserHelper.dismissLoading()
    if (success) {
        CommonSingleBtnDialog.newInstance(
            StringRes.App_ReportUserPop_Title,
            StringRes.App_ReportUserPop_Tips,
            "report_name_${news.mediaId}"
        ).showDialog(fragmentManager)
    } else {
        showToastResource(StringRes.App_Report_Submit_Fail)
    }
}

private suspend fun requestReport(
    api: NewsApi,
    news: News
): BaseResponse<*>? {
    // Post and Discuss items report their author by user ID, and every other type reports the
    // item's media ID.
    return when (news.objType) {
        ObjTypeEnum.Post.type -> {
            // If the author is missing, user ID 0L is sent instead.
            val userId = news.realPostContent?.userId ?: 0L
            api.reportUser(
                hashMapOf(
                    "type" to 3,
                    "user_id" to userId
                )
            )
        }
        ObjTypeEnum.Discuss.type -> {
            val userId = news.realElectionContent?.userId ?: 0L
            api.reportUser(
                hashMapOf(
                    "type" to 3,
                    "user_id" to userId
                )
            )
        }
        else -> {
            api.reportMedia(
                hashMapOf(
                    "type" to 3,
                    "media_id" to news.mediaId
                )
            )
        }
    }
}
