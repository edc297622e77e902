package app.follow

import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo

/**
 * The trending keywords (/api/news/v2/realtimeNewsV2): the hot search terms the top news screen
 * shows (hotKeys) and their words, which the search box cycles through (searchWords). Kept once
 * loaded until a forced load or CacheCleaner resets the update times.
 */
object NewsHotKeyRepository {

    val hotKeys: MutableList<DailyTrendingNewsInfo> = ArrayList()

    @Volatile
    var hotKeyUpdateTime: Long = 0L

    val searchWords: MutableList<String> = ArrayList()

    @Volatile
    var searchWordUpdateTime: Long = 0L

    /** The trending keywords; asks the server when forced or not loaded yet, else the kept ones. */
    suspend fun loadSearchWords(force: Boolean): List<DailyTrendingNewsInfo> {
        if (force || searchWordUpdateTime == 0L) {
            val result = ImmersiveReadRepository.safeApiCall { it.getRealtimeNews(HashMap()) }
            val list = result.data?.data?.keywordsList
            if (result.error == null && list != null) {
                synchronized(this) {
                    hotKeys.clear()
                    hotKeys.addAll(list)
                    searchWords.clear()
                    searchWords.addAll(list.mapNotNull { it.keywords })
                    hotKeyUpdateTime = System.currentTimeMillis()
                    searchWordUpdateTime = hotKeyUpdateTime
                }
            }
        }
        return synchronized(this) { ArrayList(hotKeys) }
    }
}
