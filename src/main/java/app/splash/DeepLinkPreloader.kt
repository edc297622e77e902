/*
 * Preloads a news item from an https deep link on one of two accepted hosts while the splash
 * screen runs. run() builds a JSON object from deep_link_sub2, or else fetches share info for the
 * deep_link_sub3 code. It then either tags the intent as an activity link, or dispatches an email
 * click event, passes source strings to the splash and requests the full news through
 * SplashNewsCallback. DeepLinkNewsSaver reads that news back from the database, stores it under
 * deep_link_news and adds the deep-link extras to the intent.
 */
package app.splash

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.api.ImmersiveReadRepository
import com.google.gson.internal.g_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.android.localnews.network.event.EmailClickActionEvent
import com.telrenia.android.localnews.network.req.NewsLoadService
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.GetShareInfoByCodeResp
import com.telrenia.android.localnews.ui.splash.SplashActivity
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import app.network.safeApiCall as callApi
import app.util2.MmkvHelper

/**
 * 深链接预加载新闻
 * 解析链接参数，请求新闻数据后保存
 */
class DeepLinkPreloader(
    private val activity: SplashActivity,
    private val intent: Intent,
    private val uri: Uri
) {
    /**
     * Any failure ends the preload silently, but CancellationException is rethrown so that
     * cancelling the calling coroutine still works.
     */
    suspend fun run() {
        try {
            if (uri.scheme == "https" &&
                (uri.host == "newsdeliverdaily.onelink.me" || uri.host == "nova-news.onelink.me")
            ) {
                Log.e("preLoadDeepLinkNews", "uri=${uri}")

                // 解析 deep_link_value
                val deepLinkValue = uri.getQueryParameter("deep_link_value") ?: ""

                // 解析 deep_link_sub2
                val deepLinkSub2String = uri.getQueryParameter("deep_link_sub2").orEmpty()
                var deepLinkSub2: org.json.JSONObject? = null

                // A value that decodes to nothing or to invalid JSON leaves deepLinkSub2 null,
                // which sends control to the deep_link_sub3 fallback.
                if (deepLinkSub2String.isNotEmpty()) {
                    Log.e("preLoadDeepLinkNews", "原来deep_link_sub2=$deepLinkSub2String")
                    val decodedDeepLinkSub2String = g_2.decodeUrlSafeBase64(deepLinkSub2String)
                    Log.e("preLoadDeepLinkNews", "deep_link_sub2=$decodedDeepLinkSub2String")
                    deepLinkSub2 = if (decodedDeepLinkSub2String.isNullOrEmpty()) {
                        null
                    } else {
                        runCatching { org.json.JSONObject(decodedDeepLinkSub2String) }.getOrNull()
                    }
                }

                // 解析 deep_link_sub3，通过分享码请求参数
                if (deepLinkSub2 == null) {
                    val sub3 = uri.getQueryParameter("deep_link_sub3").orEmpty()
                    Log.e("preLoadDeepLinkNews", "deep_link_sub3=$sub3")
                    if (sub3.isNotEmpty()) {
                        // The share lookup runs on Dispatchers.IO; a null response, null data or
                        // null param leaves deepLinkSub2 null.
                        val params = withContext(Dispatchers.IO) { ShareInfoFetcher(sub3).fetch() }
                        val data = (params.response as BaseResponse<*>?)?.data as GetShareInfoByCodeResp?
                        deepLinkSub2 = data?.param?.let { runCatching { org.json.JSONObject(JsonUtils.toJson(it)) }.getOrNull() }
                    }
                }

                Log.e("preLoadDeepLinkNews", "jsonObject=$deepLinkSub2")

                // When neither source yields JSON, the link is ignored.
                val jsonObj = deepLinkSub2 ?: return

                val newsStrId = jsonObj.optString("news_id")
                val email = jsonObj.optString("email")
                val emailId = jsonObj.optString("email_id")

                Log.e("preLoadDeepLinkNews", "newsStrId=$newsStrId")

                // Activity links only mark the intent with 100024 and skip both the event and the
                // news request.
                if (jsonObj.optString("type") == "activity") {
                    intent.putExtra("intent_param_from", 100024)
                    return
                }

                // 准备所有参数
                val newsId = if (newsStrId.isNotEmpty()) newsStrId.toLong() else -1L
                // newsId above is -1 for an empty news_id; a non-numeric news_id makes toLong
                // throw, and the outer catch swallows it, which ends the preload.
                val clickActionEvent = EmailClickActionEvent(
                    EmailClickActionEvent.Action.OPEN_SCREEN_SHOW,
                    deepLinkValue,
                    email,
                    emailId,
                    newsStrId
                )
                AnalysisManager.dispatchEvent(clickActionEvent)
                var norEventFromStr = ""
                // Unmatched source types leave the string empty; for example, WEB2APP yields
                // "Email_Web".
                when(clickActionEvent.fromType) {
                    EmailClickActionEvent.FromType.WEB_OFFICIAL -> norEventFromStr = "Web_Official"
                    EmailClickActionEvent.FromType.EMAIL -> norEventFromStr = "Email"
                    EmailClickActionEvent.FromType.SHARE -> norEventFromStr = "Share"
                    EmailClickActionEvent.FromType.WEB2APP -> norEventFromStr = "Email_Web"
                    else -> {}
                }

                activity.setNorEventFromStr(norEventFromStr)
                // Any matched source, including Email and Web_Official, sets the from type to
                // "Share".
                if (norEventFromStr.isNotEmpty()) {
                    activity.setFromType("Share")
                }

                // 请求数据并保存
                if (newsId != -1L) {
                    // The news request is made only when an id was parsed; optInt gives 0 when
                    // obj_type is absent.
                    val objType = jsonObj.optInt("obj_type")
                    NewsLoadService.getFullContentNews(newsId, objType, SplashNewsCallback(activity, intent, deepLinkValue, norEventFromStr, email, emailId, newsStrId))
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    class ShareInfoFetcher(private val code: String) {
        /**
         * Sends the code as the single "code" field; run() casts the result's response to a
         * BaseResponse holding GetShareInfoByCodeResp.
         */
        suspend fun fetch() = ImmersiveReadRepository.callApi { api ->
            api.getShareInfoByCode(hashMapOf("code" to code))
        }
    }

    /**
     * Carries everything run() collected plus the fetched news, so it can finish the deep link
     * once the news is available.
     */
    class DeepLinkNewsSaver(
        private val activity: SplashActivity,
        private val intent: Intent,
        private val deepLinkValue: String,
        private val norEventFromStr: String,
        private val email: String,
        private val emailId: String,
        private val newsStrId: String,
        private val news: com.telrenia.android.localnews.model.News
    ) : suspend (CoroutineScope) -> Unit {

        /** Run as a coroutine block (SplashNewsCallback launches it in the splash's lifecycle scope). */
        override suspend fun invoke(scope: CoroutineScope) = run()

        suspend fun run() {
            // The database lookup and save finish before any extra is added, so from=29 appears on
            // the intent only after deep_link_news was written or the lookup failed.
            withContext(Dispatchers.IO) {
                DeepLinkNewsQuery(activity,news).run()
            }

            try {
                // Extras go onto the intent the preloader was given, and only while the splash is
                // neither finishing nor destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    intent.putExtra("intent_param_from", 29)
                    intent.putExtra("deep_link_value", deepLinkValue)
                    intent.putExtra("nor_event_from_str", norEventFromStr)
                    intent.putExtra("email", email)
                    intent.putExtra("email_id", emailId)
                    intent.putExtra("news_id", newsStrId)
                    Log.e("preLoadDeepLinkNews", "保存新闻到mmkv")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        class DeepLinkNewsQuery(
            private val activity: SplashActivity,
            private val news: com.telrenia.android.localnews.model.News
        ) {
            /**
             * Looks up the fetched item's newsId and stores the database row, not the fetched
             * object, under deep_link_news; cancellation is rethrown, other errors are printed.
             */
            suspend fun run() {
                try {
                    val newsDb = activity.newsRepository.value
                    val news = newsDb.getNewsByNewsId(this.news.newsId)
                    Log.e("preLoadDeepLinkNews", "数据库查询 : ${JsonUtils.toJson(news)}")
                    MmkvHelper.putObject(news, "deep_link_news")
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
        }
    }
}
