/*
 * Turns deep-link parameters into a JSON payload, reports an email-click event and, when the
 * payload names a news item, loads that item and hands it to the splash activity. handle() first
 * tries the payload in deep_link_sub2, then falls back to a server lookup keyed by deep_link_sub3.
 * For the "activity" type it only marks the activity intent and stops; otherwise it records the
 * source label on the activity and starts a news load. On success OpenNewsAction saves the
 * database copy through MmkvHelper on the IO dispatcher, then writes the link fields into the
 * activity's intent extras.
 */
package app.splash

import android.util.Log
import app.api.ApiClient as ApiServiceProvider
import com.google.gson.internal.g_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.EmailClickActionEvent
import com.telrenia.android.localnews.network.event.EmailClickActionEvent.Action
import com.telrenia.android.localnews.network.event.EmailClickActionEvent.FromType
import com.telrenia.android.localnews.network.req.NewsLoadService
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import news.repository.DbNewsRepository
import app.network.safeApiCall as flowWithApiAsync
import app.util2.MmkvHelper

class DeepLinkHandler(
    private val params: Map<String, Any>,
    private val activity: BaseSplashActivity
) {

    /**
     * Every failure ends quietly in the outer catch, so callers never see an exception and the
     * activity simply gets no deep-link extras.
     */
    suspend fun handle() {
        try {
            // A missing key becomes an empty string, so later checks only test for emptiness,
            // never for null.
            val deepLinkValue = params["deep_link_value"]?.toString() ?: ""
            val deepLinkSub2 = params["deep_link_sub2"]?.toString() ?: ""

            var jsonObject: JSONObject? = null
            if (deepLinkSub2.isNotEmpty()) {
                Log.e("AFConversionListener", "原来deep_link_sub2=$deepLinkSub2")
                // Parses the result of g_2.decodeUrlSafeBase64 as JSON; an empty result skips
                // parsing and leaves jsonObject null.
                val pgeName = g_2.decodeUrlSafeBase64(deepLinkSub2)
                Log.e("AFConversionListener", "deep_link_sub2=$pgeName")
                if (!pgeName.isNullOrEmpty()) {
                    // Malformed JSON yields null instead of throwing, so the deep_link_sub3 lookup
                    // below still gets its turn.
                    jsonObject = try {
                        JSONObject(pgeName)
                    } catch (e: Throwable) {
                        null
                    }
                }
            }

            // 服务端分享：用 deep_link_sub3 的 code 查询分享参数
            if (jsonObject == null) {
                val deepLinkSub3 = params["deep_link_sub3"]?.toString() ?: ""
                Log.e("AFConversionListener", "deep_link_sub3=$deepLinkSub3")
                if (deepLinkSub3.isNotEmpty()) {
                    // The request runs on the IO dispatcher, and handle() resumes in the caller's
                    // context once the response is back.
                    val baseResponse = withContext(Dispatchers.IO) {
                        flowWithApiAsync(ApiServiceProvider) {
                            getShareInfoByCode(
                                hashMapOf(
                                    "code" to deepLinkSub3,
                                )
                            )
                        }
                    }
                    // A null at any step of this chain leaves jsonObject null, and handling ends
                    // at the check below.
                    val param = baseResponse.value?.data?.param
                    if (param != null) {
                        jsonObject = try {
                            // Serializes param with JsonUtils and parses it back, so both payload
                            // sources are read through the same JSONObject code.
                            JSONObject(JsonUtils.toJson(param))
                        } catch (e: Throwable) {
                            null
                        }
                    }
                }
            }
            Log.e("AFConversionListener", "jsonObject=$jsonObject")
            if (jsonObject == null) return

            // optString returns an empty string for absent keys, so missing fields pass through as
            // empty values rather than null.
            val newsStrId = jsonObject.optString("news_id")
            val tempEmail = jsonObject.optString("email")
            val tempEmailId = jsonObject.optString("email_id")
            Log.e("AFConversionListener", "newsStrId=$newsStrId")

            val socialType = jsonObject.optString("type")
            val isSocialType = socialType == "activity"

            // For type "activity" only the intent_param_from extra is set. No event is sent and no
            // news is loaded.
            if (isSocialType) {
                activity.intent.putExtra(
                    "intent_param_from",
                    100024
                )
                return
            }

            //check if there is a news to open
            val newsId = if (newsStrId.isNotEmpty()) newsStrId.toLong() else -1L

            val deepLinkAction = EmailClickActionEvent(
                Action.OPEN_SCREEN_SHOW,
                deepLinkValue,
                tempEmail,
                tempEmailId,
                newsStrId
            )
            AnalysisManager.dispatchEvent(deepLinkAction)

            // For example, FromType.SHARE gives "Share". Any type not listed gives an empty label,
            // which skips reportFrom below.
            val norEventFrom = when (deepLinkAction.fromType) {
                FromType.EMAIL -> "Email"
                FromType.WEB2APP -> "Email_Web"
                FromType.SHARE -> "Share"
                FromType.WEB_OFFICIAL -> "Web_Official"
                else -> ""
            }
            activity.setNorEventFrom(norEventFrom)
            if (norEventFrom.isNotEmpty()) {
                activity.reportFrom("Share")
            }

            // getFullContentNews is also passed the payload's obj_type (0 when absent) along with
            // the numeric id.
            if (newsId != -1L) {
                NewsLoadService.getFullContentNews(newsId,
                    jsonObject.optInt("obj_type"),
                    object : StartupLoadCallback<News> {
                        override fun onSuccess(data: News?) {
                            // The callback may arrive off the main thread, so OpenNewsAction is
                            // started on MainScope, and a null result opens nothing.
                            MainScope().launch {
                                if (data == null) {
                                    return@launch
                                }

                                OpenNewsAction(
                                    activity, deepLinkValue, norEventFrom, tempEmail,
                                    tempEmailId, newsStrId, data
                                ).run()
                            }
                        }

                        override fun onFail(code: Int, message: String?) {

                        }

                    })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Holds every value needed to hand one loaded news item to the splash activity.
     */
    class OpenNewsAction(
        private val activity: BaseSplashActivity,
        private val deepLinkValue: String,
        private val norEventFrom: String,
        private val email: String,
        private val emailId: String,
        private val newsId: String,

        private val news: News,
    ) {
        /**
         * Runs in two steps: store the item, then write the intent extras.
         */
        suspend fun run() {
            withContext(Dispatchers.IO) {
                try {
                    // Looks up the stored copy by the loaded item's own newsId, not by the newsId
                    // string passed in, and saves it under "deep_link_news". A failure here is
                    // caught on its own and does not stop the intent step.
                    val deepLinkNews = DbNewsRepository.getNewsByNewsId(news.newsId)
                    Log.e("AFConversionListener", "数据库查询 : ${JsonUtils.toJson(deepLinkNews)}")
                    MmkvHelper.putObject(
                        deepLinkNews,
                        "deep_link_news"
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }


            try {
                // Intent extras are only written while the activity is still alive.
                if (activity.isFinishing || activity.isDestroyed) return
                activity.intent.putExtra(
                    "intent_param_from",
                    29
                )
                activity.intent.putExtra(
                    "deep_link_value",
                    deepLinkValue
                )
                activity.intent.putExtra(
                    "nor_event_from_str",
                    norEventFrom
                )
                activity.intent.putExtra(
                    "email",
                    email
                )
                activity.intent.putExtra(
                    "email_id",
                    emailId
                )
                activity.intent.putExtra(
                    "news_id",
                    newsId
                )
                Log.e("AFConversionListener", "保存新闻到mmkv")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
