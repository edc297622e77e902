/*
 * Supplies one history-today news item to hotWordPairLiveData as a Triple of (openFlag is 1,
 * isToday is 1, news). An item stored in MMKV less than four hours ago is reused. Otherwise the
 * list is requested, its first item is saved to the database and the stored row is posted. The
 * MMKV time and item are written only when both flags are 1, and later runs read them. A throwable
 * that escapes is printed, and no further value is posted.
 */
package app.news.home

import app.api.ApiClient as ApiRepository
import app.json.getGson
import app.network.safeApiCall
import app.util2.MmkvHelper.putLong
import app.util2.MmkvHelper.putObject
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal class HistoryTodayNewsJob(
    private val viewModel: NewsViewModel,
) {
    suspend fun run() {
        try {
            // A missing key or a failed read gives 0, so the age test below fails and the request
            // runs.
            val cachedTime = try {
                MMKV.defaultMMKV().decodeLong("key_last_check_history_news_open_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // Reuse the stored news if the last check was less than four hours ago
            if (System.currentTimeMillis() - cachedTime < TimeUnit.HOURS.toMillis(4L)) {
                val cached = try {
                    var json = ""
                    try {
                        val saved = MMKV.defaultMMKV().decodeString("key_last_check_history_news_news")
                        if (saved != null) {
                            json = saved
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // Text that cannot be parsed throws into the catch below, so cached becomes
                    // null.
                    getGson().fromJson(json, News::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                // A null item falls through to the request even inside the four-hour window.
                if (cached != null) {
                    viewModel.hotWordPairLiveData.postValue(Triple(true, true, cached))
                    return
                }
            }
            val result = ApiRepository.safeApiCall { api ->
                api.getHistoryTodayNews(HashMap<String, Int>())
            }
            val data = result.data
            if (result.error != null || data == null) {
                viewModel.hotWordPairLiveData.postValue(Triple(false, false, null))
                return
            }
            val historyTodayNewsResponse = data.data
            val historyTodayNewsList = historyTodayNewsResponse?.list
            // Flags that exist are still reported: openFlag 1 with an empty list posts (true,
            // isToday == 1, null).
            if (historyTodayNewsResponse == null
                || historyTodayNewsResponse.openFlag != 1
                || historyTodayNewsList.isNullOrEmpty()
            ) {
                viewModel.hotWordPairLiveData.postValue(
                    Triple(
                        historyTodayNewsResponse != null && historyTodayNewsResponse.openFlag == 1,
                        historyTodayNewsResponse != null && historyTodayNewsResponse.isToday() == 1,
                        null
                    )
                )
                return
            }
            val news = historyTodayNewsList[0]
            news.resetNewsId()
            viewModel.dbRepository.insertOrUpdateNews(news)
            // The row read back, by the id that resetNewsId leaves, is what gets cached and
            // posted. If that row is missing, nothing is posted.
            val newsAtDatabase = viewModel.dbRepository.getNewsByNewsId(news.newsId)
            if (newsAtDatabase != null) {
                // openFlag is already 1 at this point, so only isToday decides whether the cache
                // is refreshed.
                if (historyTodayNewsResponse.openFlag == 1 && historyTodayNewsResponse.isToday() == 1) {
                    putLong(System.currentTimeMillis(), "key_last_check_history_news_open_time")
                    putObject(newsAtDatabase, "key_last_check_history_news_news")
                }
                viewModel.hotWordPairLiveData.postValue(
                    Triple(
                        historyTodayNewsResponse.openFlag == 1,
                        historyTodayNewsResponse.isToday() == 1,
                        newsAtDatabase
                    )
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
