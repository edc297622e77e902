/*
 * Pages card news from the API using a continuation token kept in this singleton. Each card is
 * saved to the local database, and the stored copy is appended to the shared list. A refresh
 * clears the token and list and resets hasMore first. Later calls continue from the saved token
 * until the server reports no next page.
 */
package app.callbacks3

import app.api.ImmersiveReadRepository
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.safeApiCall as requestApi
import news.repository.DbNewsRepository

object CardNewsRepository {
    val cardNewsList = mutableListOf<News>()

    var hasMore = true
    private var token = ""
    private val cardNewsState = lazy { DbNewsRepository.instance }


    suspend fun loadCardNews(isRefresh: Boolean): Boolean {
        if (isRefresh) {
            token = ""
            cardNewsList.clear()
            hasMore = true
        }

        if (!hasMore) {
            return false
        }

        return withContext(Dispatchers.IO) {
            val param = hashMapOf<String, Any>(
                "refresh_mode" to if (isRefresh) 0 else 1,
                "token" to token
            )
            val ret = ImmersiveReadRepository.requestApi { getKrCardNews(param) }
            // A missing response or data returns false and leaves the token and hasMore untouched.
            val data = ret.response?.data() ?: return@withContext false

            if (ret.response?.isCodeOk() != true) {
                return@withContext false
            }
            if (data.hasNext()){
                hasMore = true
                token = data.token
            }else{
                hasMore = false
            }
            val newsList = data.list.orEmpty()
            // Store each card locally, then keep the stored copy
            newsList.forEach{
                cardNewsState.value.insertOrUpdateNews(it)
                cardNewsState.value.getNewsByNewsId(it.newsId)?.let {news->
                    cardNewsList.add(news)
                }
            }
            // True whenever the page had items, even if none were read back; for example, three
            // cards give true and add at most three entries.
            newsList.isNotEmpty()
        }
    }

}
