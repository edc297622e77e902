/*
 * Loads the trending-keyword list for a paging screen as one page, either from the network or from
 * an MMKV cache. loadData() compares the time stored under the cache-time key with now. Past three
 * hours, it fetches on an IO coroutine and stores both the keywords as JSON and the fetch time.
 * Otherwise it parses the stored JSON. Both paths clear dataList, set hasMore false and post the
 * list to pageLiveData.
 */
package app.dispatch

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.api.ApiClient as ApiClients
import app.api.UserManager
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util3.HashUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsResp
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.BasePagingViewModel
import java.util.concurrent.TimeUnit

class GoogleTrendCacheLoader : BasePagingViewModel<DailyTrendingNewsInfo>() {

    override fun loadData() {
        // When refreshLoadingState() reports true, nothing is loaded.
        if (refreshLoadingState()) {
            return
        }
        val now = System.currentTimeMillis()
        val lastTime = try {
            // A failed read falls back to 0, so now minus lastTime exceeds three hours and a
            // network fetch follows.
            MMKV.defaultMMKV().decodeLong("mmkv_key_google_trend_cache_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        // Fetch from the network at most every three hours, otherwise serve the cached list.
        if (now - lastTime > TimeUnit.HOURS.toMillis(3)) {
            // Three hours is 10,800,000 ms: a time stored 10,000,000 ms ago serves the cache,
            // while one stored 11,000,000 ms ago fetches. The coroutine is kept in loadingJob.
            loadingJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                // The request asks for a take of 50 entries.
                val map = hashMapOf<String, Any>(
                    "take" to 50
                )
                // The trend list is the realtime-news endpoint, as CheckGoogleTrendRequest asks it.
                // (The request's config, RequestConfig(3, 14), is a class found nowhere in the tree.)
                val result = ApiClients.newsClient.executor.request {
                    it.getRealtimeNews(map)
                }
                val error = result.error
                // On an error dataList is left untouched and the cache time is not written, so the
                // previous list is posted and the next call fetches again.
                if (error != null) {
                    error.message
                } else {
                    // The whole list arrives in one response, so paging stops.
                    hasMore = false
                    dataList.clear()
                    val baseResponse: BaseResponse<DailyTrendingNewsResp>? = result.data
                    val resp: DailyTrendingNewsResp? = baseResponse?.data

                    // A null response or keyword list leaves dataList empty and writes no new
                    // JSON, yet the fetch time below is still stored.
                    resp?.keywordsList?.let {
                        dataList.addAll(it)
                        MmkvHelper.putJsonArray("mmkv_key_google_trend_cache", resp.keywordsList)
                    }
                    try {
                        MMKV.defaultMMKV().p(
                            now,
                            "mmkv_key_google_trend_cache_time"
                        )
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                // postValue is used because this runs on an IO thread.
                pageLiveData.postValue(dataList)
            }
        } else {
            hasMore = false
            dataList.clear()
            // A missing or empty string yields an empty list without parsing.
            val cacheString = MMKV.defaultMMKV().decodeString("mmkv_key_google_trend_cache")
            dataList.addAll(
                if (TextUtils.isEmpty(cacheString)) arrayListOf()
                else try {
                    // GoogleTrendListType carries the generic List type, which a plain class
                    // literal would lose to erasure.
                    HashUtil.getGson()
                        .fromJson<List<DailyTrendingNewsInfo>>(
                            cacheString,
                            GoogleTrendListType().type
                        )
                } catch (e: Exception) {
                    // A parse failure is reported to Crashlytics with the user and the raw cached
                    // string, then an empty list is used. A failure while reporting is swallowed.
                    try {
                        val user = UserManager.getUser()
                        FirebaseCrashlytics.getInstance().setCustomKey("User", user?.toString() ?: "")
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArrayV2 key mmkv_key_google_trend_cache, beanListString $cacheString, class ${DailyTrendingNewsInfo::class}"
                        )
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (reportError: Exception) {
                        reportError.toString()
                    }
                    arrayListOf()
                }
            )
            pageLiveData.postValue(dataList)
        }
    }
}
