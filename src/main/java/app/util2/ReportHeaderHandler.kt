/*
 * Reports a news item's author and tells the user the outcome. handle shows a loading view, runs
 * the request on the IO dispatcher and hides the loading view. It then shows a confirmation dialog
 * on success or a failure toast otherwise. ReportRequest chooses the call by objType: posts and
 * discussions send their content's user id to reportUser, and every other type sends mediaId to
 * reportMedia.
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

class ReportHeaderHandler(private val manager: FragmentManager, private val news: News) {
	private class ReportResultFetcher(private val news: News) {
		//举报
		private class ReportRequest(private val scope: NewsApi, private val news: News) {
			suspend fun request(): BaseResponse<*>? {
				return if(news.objType == ObjTypeEnum.Post.type){
					// A missing content user falls back to 0L, since the map only holds non-null
					// values.
					val userId = news.realPostContent?.userId ?: 0L
                    val data = hashMapOf<String, Any>(
                        "type" to 2,
                        "user_id" to userId
                    )
					scope.reportUser(data)
				}else if(news.objType == ObjTypeEnum.Discuss.type){
					val userId = news.realElectionContent?.userId ?: 0L
                    val data = hashMapOf<String, Any>(
                        "type" to 2,
                        "user_id" to userId
                    )
					scope.reportUser(data)
				}else {
					val data = hashMapOf<String, Any>("type" to 2, "media_id" to news.mediaId)
					scope.reportMedia(data)
				}
			}
		}

		//提交举报，返回是否成功
		suspend fun fetch(): Boolean {
			val rep = safeApiCall(ImmersiveReadRepository) {
				ReportRequest(it, news).request()
			}
			// Success needs no error and a response code of exactly 0; a null response also counts
			// as a failure, because null is not equal to 0.
			return !(rep.error != null || rep.value?.code != 0)
		}
	}

	suspend fun handle() {
		BlockUserHelper.showLoading(manager)
		val success = withContext(Dispatchers.IO) {
			ReportResultFetcher(news).fetch()
		}
		BlockUserHelper.dismissLoading()
		if(success) {
			CommonSingleBtnDialog.newInstance(
					StringRes.App_ReportUserPop_Title,
					StringRes.App_ReportUserPop_Tips,
                "report_header_${news.mediaId}"
			).showDialog(manager)
		}else{
			StringRes.App_Report_Submit_Fail.showToastResource()
		}
	}
}
