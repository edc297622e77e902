/*
 * Saves an incoming deep link URI as DeepLinkData under the key deeplink_intent_data, then acts on
 * it. News links are resolved through the server's getDeepLinkNews call, and the returned news
 * item is written to the database; other links are only reported. commonParse is the entry point:
 * it picks one of three save methods by what the URI contains, reads the stored data back, and
 * branches on it. The companion holds the shared read and clear helpers and a started flag.
 * Results of news queries reach the rest of the app only through Analytics.onLoadDeepLink and the
 * Analytics launch-time fields.
 */
package deeplink

import android.net.Uri
import android.text.TextUtils
import app.api.ApiClient
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException
import app.network.safeApiCall
import news.repository.DbNewsRepository
import app.util2.Analytics
import app.util2.MmkvHelper

/**
 * Subclasses share these helpers; commonParse checks for the GGDeepLinkHandler subclass to choose
 * the channel and the path rules.
 */
abstract class DeepLinkHandler {

    companion object DeepLinkStore {
        /**
         * Turns from false to true the first time clearDeepLink runs and then stays true, because
         * compareAndSet changes nothing on later calls.
         */
        val started = AtomicBoolean(false)

        fun clearDeepLink() {
            try {
                // The stored entry is addressed by the same key that every save method writes and
                // that getDeepLinkData reads.
                MMKV.l().u("deeplink_intent_data")
            } catch (e: Exception) {
                e.toString()
            }
            started.compareAndSet(false, true)
            started.get()

        }

        /**
         * Does nothing when there is no stored data or it fails to parse, because getDeepLinkData
         * then returns null and the comparison is false.
         */
        fun clearDeepLinkIfType(deepLinkEnum: DeepLinkEnum) {
            val deepLinkBean = getDeepLinkData()

            if (deepLinkBean?.deepLinkType == deepLinkEnum) {
                clearDeepLink()
            }
        }

        /**
         * Any exception from reading or parsing is turned into a null result, so callers must
         * treat null as "no usable link stored".
         */
        fun getDeepLinkData(): DeepLinkData? {
            return try {
                var json = ""
                try {
                    json = MMKV.l().j("deeplink_intent_data") ?: ""
                } catch (e: Exception) {
                    e.toString()
                }
                HashUtil.getGson().fromJson(json, DeepLinkData::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }

        }

    }

    /**
     * The URI is first saved, then read back, so the branch below acts on what was stored. If the
     * save wrote nothing, such as a missing specialId, an earlier stored link is used instead.
     * Every throwable but a cancellation is swallowed.
     */
    open suspend fun commonParse(commonDeepLink: String) {
        try {
            val isGGDeepLink = this is GGDeepLinkHandler
            // A GG handler takes the specialId/page routing even without "/dlink" in the URI; for
            // any other handler, a URI without "/dlink" is always saved as a plain News link.
            if (commonDeepLink.contains("/dlink") || isGGDeepLink) {
                // The order matters: a URI containing both specialId and page is saved only as a
                // Topic.
                if (commonDeepLink.contains("specialId")) {
                    saveDeepLinkSpecialId(commonDeepLink, isGGDeepLink)
                } else if (commonDeepLink.contains("page")) {
                    saveDeepLinkPage(commonDeepLink, isGGDeepLink)
                } else {
                    saveDeepLink(commonDeepLink, isGGDeepLink)
                }
            } else {
                saveDeepLink(commonDeepLink, false)
            }

            // Any handler that is not a GG handler reports its source as "FB".
            val channel = if (isGGDeepLink) "GG" else "FB"
            val newDeepLinkBean = try {
                var json = ""
                try {
                    json = MMKV.l().j("deeplink_intent_data") ?: ""
                } catch (e: Exception) {
                    e.toString()
                }
                HashUtil.getGson().fromJson(json, DeepLinkData::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            // If reading back fails, newDeepLinkBean is null and neither the query nor the report
            // is sent.
            newDeepLinkBean?.apply {
                if (isNewsDeepLink()) {
                    // Counting starts at 1, so with the limit of 4 in queryDeepLinkByParameter, at
                    // most three requests are made.
                    queryDeepLinkByParameter(
                        retryCount = 1,
                        deepLinkUri = commonDeepLink,
                        source = channel
                    )
                } else {
                    // Non-news links get a single report call with no retry and no load event.
                    reportDeepLink(commonDeepLink, channel)
                }
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates; every
            // other throwable ends the parse silently.
            if (throwable is CancellationException) throw throwable
            throwable.message
        }
    }

    /**
     * Retries by calling itself with retryCount + 1 on transport errors, non-200 status, null
     * body, unknown error codes, or null data. A failure event is reported only on attempt 3. For
     * example, errors on attempts 1, 2 and 3 lead to attempt 4, which only signals a failed load.
     */
    suspend fun queryDeepLinkByParameter(
        retryCount: Int,
        deepLinkUri: String,
        source: String
    ) {
        // Once the count reaches 4, no request is made; listeners receive a failed load with no
        // news.
        val tooRetry = retryCount >= 4
        if (tooRetry) {
            Analytics.onLoadDeepLink(LoadDeepLink(false, deepLinkUri, null))
            return
        }

        // The campaign value falls back to an empty string when reading it throws.
        val requestBody = HashMap<String, Any>().apply {
            put("deep_link", deepLinkUri)
            put("channel", source)
            var camp = ""
            try {
                camp = MMKV.l().j("af_campaign_data") ?: ""
            } catch (e: Exception) {
                e.toString()
            }
            put("camp", camp)
            // Only this query sends a version field; reportDeepLink sends the other three fields
            // without it.
            put("version", 100)
        }

        requestBody.toString()

        if (requestBody.isEmpty()) {
            return
        }

        // safeApiCall yields a Result, so transport errors come back through exceptionOrNull
        // rather than being thrown here.
        val result = safeApiCall(ApiClient.service) { it.getDeepLinkNews(requestBody) }
        if (result.exceptionOrNull() != null) {
            if (retryCount == 3) {
                //上报失败埋点
                Analytics.reportEventWithVarArgs(
                    "DeepLink_Fail",
                    "Reason",
                    result.exceptionOrNull()?.message.toString(),
                    "deeplinkUri",
                    deepLinkUri,
                    "httpCode", "",
                    "retCode", ""
                )


                result.exceptionOrNull()?.message
            }
            queryDeepLinkByParameter(retryCount + 1, deepLinkUri, source)
            return
        }
        // A success with no value ends the query with no retry and no load event.
        val response = result.getOrNull() ?: return

        if (response.code() != 200) {
            if (retryCount == 3) {
                //上报失败埋点
                Analytics.reportEventWithVarArgs(
                    "DeepLink_Fail",
                    "Reason", "Others",
                    "deeplinkUri", deepLinkUri,
                    "httpCode", response.code().toString(),
                    "retCode", ""
                )
            }

            queryDeepLinkByParameter(retryCount + 1, deepLinkUri, source)
            return
        }

        val body = response.body()

        if (body == null) {
            if (retryCount == 3) {
                // In the null-body case, the failure event is also skipped when firstLaunchTime is
                // null, but the retry still happens.
                if (Analytics.firstLaunchTime != null) {
                    //上报失败埋点
                    Analytics.reportEventWithVarArgs(
                        "DeepLink_Fail",
                        "Reason", "response body null",
                        "deeplinkUri", deepLinkUri,
                        "httpCode", response.code().toString(),
                        "retCode", "",
                    )

                }

            }
            queryDeepLinkByParameter(retryCount + 1, deepLinkUri, source)
            return
        }

        if (!body.isCodeOk()) {
            // -5007 (news not found) reports and fails at once, with no retry. -8 and -5 end the
            // query with no retry, no report and no load event. Any other code retries.
            when (body.code) {
                -5007 -> {//not found news
                    //上报失败埋点
                    Analytics.reportEventWithVarArgs(
                        "DeepLink_Fail",
                        "Reason", "NoNews",
                        "deeplinkUri", deepLinkUri,
                        "httpCode", response.code().toString(),
                        "retCode", "${body.code}"
                    )

                    Analytics.onLoadDeepLink(LoadDeepLink(false, deepLinkUri, null))
                    // Clearing firstLaunchTime here also suppresses a later null-body failure
                    // report, since that report requires it to be non-null.
                    Analytics.firstLaunchTime = null
                    return
                }

                -8 -> {
                }

                -5 -> {
                }

                else -> {
                    if (retryCount == 3) {
//上报失败埋点
                        Analytics.reportEventWithVarArgs(
                            "DeepLink_Fail",
                            "Reason", "Others",
                            "deeplinkUri", deepLinkUri,
                            "httpCode", response.code().toString(),
                            "retCode", "${body.code}"
                        )

                    }
                    queryDeepLinkByParameter(retryCount + 1, deepLinkUri, source)
                }
            }
            // Every non-OK code ends this call here; any retry has already run inside the
            // recursive call above.
            return
        }

        val resultData = body.data
        if (resultData == null) {
            if (retryCount == 3) {
                //上报失败埋点
                Analytics.reportEventWithVarArgs(
                    "DeepLink_Fail",
                    "Reason", "response data null",
                    "deeplinkUri", deepLinkUri,
                    "httpCode", response.code().toString(),
                    "retCode", "${body.code}"
                )

            }
            queryDeepLinkByParameter(retryCount + 1, deepLinkUri, source)
            return
        }

        // A response that has data but no news ends the query without any load event.
        val news = resultData.news ?: return
        news.toString()
        DbNewsRepository.insertOrUpdateNews(news)
        // The news is read back from the database after the upsert, so the stored copy and the
        // event carry the database row, which may be null.
        val dbNews = DbNewsRepository.getNewsByNewsId(news.newsId)

        // The looked-up row is saved under deep_link_news, separate from deeplink_intent_data.
        MmkvHelper.putObject(dbNews, "deep_link_news")

        dbNews?.id

        news.toString()
        val uri = Uri.parse(deepLinkUri)
        // A missing, blank or non-numeric newsId gives 0. For example, "newsId= 42 " trims to 42,
        // and "newsId=abc" gives 0.
        val newsId = try {
            uri.getQueryParameter("newsId")?.trim()?.toLong() ?: 0L
        } catch (throwable: Throwable) {
            0L
        }
        // lastLaunchTime takes the id from the URI, and firstLaunchTime takes the id the server
        // returned; the two can differ.
        Analytics.lastLaunchTime = newsId
        Analytics.firstLaunchTime = news.newsId
        // Only this path signals a successful load, and it passes the database row.
        Analytics.onLoadDeepLink(LoadDeepLink(true, deepLinkUri, dbNews))
    }

    /**
     * Sends the link once and ignores the result; failures are neither retried nor reported.
     */
    suspend fun reportDeepLink(deepLinkUri: String, source: String) {
        val requestBody = HashMap<String, Any>().apply {
            put("deep_link", deepLinkUri)
            put("channel", source)
            var camp = ""
            try {
                camp = MMKV.l().j("af_campaign_data") ?: ""
            } catch (e: Exception) {
                e.toString()
            }
            put("camp", camp)
        }
        requestBody.toString()

        if (requestBody.isEmpty()) {
            return
        }

        val result = safeApiCall(ApiClient.service) { it.reportDeepLink(requestBody) }

        if (result.exceptionOrNull() == null) {
            result.getOrNull()
        }
    }

    /**
     * A missing specialId saves nothing, which leaves any earlier stored link in place.
     */
    fun saveDeepLinkSpecialId(deepLinkUri: String, isGG: Boolean) {
        try {

            val specialId = Uri.parse(deepLinkUri).getQueryParameter("specialId")?.trim()
            specialId.apply {
                // getQueryParameter has already decoded the value, so this removes only a literal
                // "%20" left over from double encoding.
                val formatSpecialId = specialId?.replace("%20", "")
                if (formatSpecialId != null) {
                    val deepLinkData = DeepLinkData(deepLinkUri, isGG).apply {
                        this.deepLinkType = DeepLinkEnum.Topic
                        this.setDeepLinkParameter("specialId", formatSpecialId)
                    }
                    MmkvHelper.putObject(deepLinkData, "deeplink_intent_data")
                    deepLinkData.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
        }
    }

    /**
     * Always stores the whole URI as a News link, with no parameters extracted.
     */
    fun saveDeepLink(deepLinkUri: String, isGG: Boolean) {
        try {
            val deepLinkData = DeepLinkData(deepLinkUri, isGG)
            deepLinkData.deepLinkType = DeepLinkEnum.News
            MmkvHelper.putObject(deepLinkData, "deeplink_intent_data")

            deepLinkData.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
        }
    }

    /**
     * Data is saved even when page is absent or matches no DeepLinkEnum type; the type is then
     * left as DeepLinkData's constructor sets it.
     */
    fun saveDeepLinkPage(deepLinkUri: String, isGG: Boolean) {
        try {
            val uri = Uri.parse(deepLinkUri)
            val page = uri.getQueryParameter("page")?.trim()
            val deepLinkData = DeepLinkData(deepLinkUri, isGG)
            val format = page?.replace("%20", "")
            if (format != null) {
                // Matching uses the exact type string after trimming and removing "%20", so any
                // difference in case prevents a match.
                val deepLinkType = DeepLinkEnum.entries.find { it.type == format }
                if (deepLinkType != null) {
                    deepLinkData.deepLinkType = deepLinkType
                }
            }
            val parm1 = uri.getQueryParameter("parm1")?.trim()
            // An empty or missing parm1 is not stored at all.
            val formatParam =
                if (!TextUtils.isEmpty(parm1)) parm1?.replace("%20", "") else null
            if (formatParam != null) {
                deepLinkData.setDeepLinkParameter("parm1", formatParam)
            }

            // This overwrites any earlier stored link, whatever its type.
            MmkvHelper.putObject(deepLinkData, "deeplink_intent_data")
            deepLinkData.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
        }
    }


}
