/*
 * Handles an incoming share link while the splash screen is showing. Only two kinds of link get
 * through: an https link on one fixed host whose path starts with a fixed prefix, or a "sharenews"
 * link whose host is the app's package name. A JSON parameter object is then recovered in one of
 * three ways: from the "args" query value, from the target URL in the "al_applink_data" bundle, or
 * from a server lookup of the "code" value. That object decides whether the launch intent is
 * marked as an activity share or a news share. For a news share, NewsLoadService loads the full
 * content with a SplashTimedCallback, and NewsSaveTask later writes the share extras into this
 * same intent.
 */
package app.splash

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.google.gson.internal.g_2
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.NewsLoadService
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.GetShareInfoByCodeResp
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.jalvator.ads.admanager.log.ThrowableLogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import app.result.ApiResult
import news.repository.DbNewsRepository as NewsRepository
import org.json.JSONObject
import app.network.RequestHelper as ApiCaller
import app.json.JsonUtils

class PreShareNewsTask(private val uri: Uri, private val activity: SplashActivity, private val intent: Intent) {

    suspend fun run() {

        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path
        Log.e("preShareNews", "uri=$uri,scheme=$scheme,host=$host,path=$path")

        val schemeLink = uri.scheme
        val hostLink = uri.host

        // Each pair of checks reads the same uri values twice, so either half alone decides the
        // branch; any other link returns without touching the intent.
        if ((scheme == "https" && host == "www.sharelinks.example") || schemeLink == "https" && hostLink == "www.sharelinks.example") {
            val navPath = uri.path
            // On the https host, only paths with this prefix count as shares: "/share/2010022/x"
            // continues, while "/other" or an empty path returns.
            if (!navPath.isNullOrEmpty() && navPath.startsWith("/share/2010022")) {
                // do nothing, run code below
            } else {
                return
            }
        } else if ((scheme == "sharenews" && host == activity.packageName) || schemeLink == "sharenews" && hostLink == activity.packageName) {
            // do nothing, run code below
        } else {
            return
        }
        try {
            var args = uri.getQueryParameter("args") ?: ""
            var code = uri.getQueryParameter("code") ?: ""

            Log.e("preShareNews", "uri args=$args | code=$code")

            // The literal text "null" counts as missing, so "?args=null&code=null" takes the app
            // link fallback the same way as a link with no query at all.
            if ((args.isEmpty() || "null" == args) && (code.isEmpty() || "null" == code)) {
                // Fall back to the target URL of the app link data
                Log.e("preShareNews", "uri args and code isEmpty")
                val applinkData = intent.getBundleExtra("al_applink_data")
                if (applinkData != null) {
                    var targetUrl = applinkData.getString("target_url") ?: ""
                    // Escaping "+" keeps getQueryParameter from turning it into a space inside the
                    // args value.
                    targetUrl = targetUrl.replace("+", "%2B")
                    Log.e("preShareNews", "targetUrl : $targetUrl")
                    args = Uri.parse(targetUrl).getQueryParameter("args") ?: ""
                    code = Uri.parse(targetUrl).getQueryParameter("code") ?: ""
                    Log.e("preShareNews", "targetUrl args : $args | code : $code")
                }
            }

            var jsonObject: JSONObject? = null
            // args wins over code. If the decoded text is not valid JSON, runCatching swallows the
            // error and jsonObject stays null, so the code lookup is tried next.
            if (args.isNotEmpty()) {
                val d = g_2.decodeUrlSafeBase64(args)
                Log.e("preShareNews", "args=$d")
                runCatching { JSONObject(d) }.onSuccess {
                    jsonObject = it
                }
            }
            if (jsonObject == null && code.isNotEmpty()) {
                Log.e("preShareNews", "code=$code")
                // The lookup runs on the IO dispatcher. Its param is re-serialized through
                // JsonUtils, so both sources end up as the same kind of JSONObject; a null param
                // or a failed parse leaves nothing to act on.
                val result = withContext(Dispatchers.IO) {
                    ShareCodeFetch(code).run()
                }
                val d = (result.data as BaseResponse<GetShareInfoByCodeResp>?)?.data as GetShareInfoByCodeResp?
                d?.param?.let { runCatching { JSONObject(JsonUtils.toJson(it)) } }?.onSuccess {
                    jsonObject = it
                }
            }
            Log.e("preShareNews", "jsonObject=$jsonObject")

            jsonObject?.let { jsonObject ->
                val json = jsonObject!!
                    // A JSON type of "activity", or "/activity" anywhere in the link path, marks
                    // the intent with from code 100024 and skips loading any news.
                    if (json.optString("type") == "activity" || uri.path?.contains("/activity") == true) {
                        intent.putExtra("intent_param_from", 100024)
                    } else {
                        val newsStrId = json.optString("news_id")
                        Log.e("preShareNews", "newsStrId=$newsStrId")
                        activity.setStartWhere("FB_Share")
                        activity.setStartFrom("Share")
                        // optString returns "" for a missing key, which maps to -1 and skips
                        // loading. A non-numeric id makes toLong throw, and the outer catch only
                        // logs it.
                        val newsId = if (newsStrId.isNotEmpty()) {
                            newsStrId.toLong()
                        } else {
                            -1L
                        }
                        if (newsId != -1L) {
                            // optInt gives 0 when "obj_type" is absent.
                            val objType = json.optInt("obj_type")
                            val callback = SplashTimedCallback(activity, intent, newsId, objType)
                            NewsLoadService.getFullContentNews(newsId, objType, callback)
                        }
                    }
                }
        } catch (t: Throwable) {
            // Cancellation is rethrown so that cancelling the coroutine still propagates instead
            // of being logged as an error.
            if (t is CancellationException) throw t
            t.printStackTrace()
            Log.e("preShareNews", "error : " + ThrowableLogHelper.exception(t))
        }
    }

    /**
     * Runs after the news has loaded: it finds the news item's local database row id, then stores
     * the from code 100019, the news id, that row id and the object type in the intent.
     */
    class NewsSaveTask(private val activity: SplashActivity, private val intent: Intent, private val newsId: Long, private val objType: Int, private val news: News) :
        suspend (CoroutineScope) -> Unit {

        /** Run as a coroutine block (SplashTimedCallback launches it in the splash's lifecycle scope). */
        override suspend fun invoke(scope: CoroutineScope) = run()

        suspend fun run() {
            val autoId = withContext(Dispatchers.IO) {
                AutoIdLookup(activity, news).run()
            }

            try {
                // Checked after the IO suspension, because the activity may have finished while
                // the lookup was running; in that case the intent is left unchanged.
                if (activity.isFinishing || activity.isDestroyed) return
                intent.putExtra("intent_param_from", 100019)
                intent.putExtra("news_id", newsId)
                intent.putExtra("news_auto_id", autoId)
                intent.putExtra("obj_type", objType)
                Log.e("preShareNews", "保存新闻到mmkv : $newsId | $autoId")
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
        }

        private class AutoIdLookup(private val activity: SplashActivity, private val news: News) {

            suspend fun run(): Long {
                return try {
                    // A missing row or any non-cancellation failure yields 0, so the stored auto
                    // id is 0 whenever the news is not in the database.
                    val result = (activity.newsRepository.value as NewsRepository).getNewsByNewsId(news.newsId)
                    Log.e("preShareNews", "数据库查询 : " + JsonUtils.toJson(result))
                    result?.id ?: 0L
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                    0L
                }
            }
        }
    }

    private class ShareCodeFetch(private val code: String) {

        suspend fun run(): ApiResult<BaseResponse<GetShareInfoByCodeResp>> {
            // ApiCaller.call supplies the NewsApi from ImmersiveReadRepository; the request body
            // carries only the "code" parameter.
            return ApiCaller.call(ImmersiveReadRepository) { ShareCodeRequest(code).run(it) }
        }

        private class ShareCodeRequest(private val code: String) {

            suspend fun run(newsApi: NewsApi): BaseResponse<GetShareInfoByCodeResp> {
                val params = hashMapOf(
                    Pair("code", code),
                )
                return newsApi.getShareInfoByCode(params)
            }


        }

    }

}
