/*
 * Hands out popup news one at a time from the shared MostCommentPop.cachedRecords queue. The queue
 * is refilled through CommentCacheSync only when it is empty, and then its head is removed and
 * returned. The result is null when the request fails, the response holds no news, or the queue is
 * still empty.
 */
package app.popup

import app.api.ApiClient as ApiService
import app.network.safeApiCall
import kotlin.coroutines.cancellation.CancellationException
import com.telrenia.android.localnews.model.News

class MostCommentNewsFetcher(private val news: News?) {

    suspend fun fetch(): News? {
        try {
            // Refill the cache from the server only when it is empty
            if (MostCommentPop.cachedRecords.isEmpty()) {
                val response = safeApiCall(ApiService) { api -> CommentCacheSync(news).invoke(api) }
                val newsList = response.response?.data?.list
                // On an empty or missing list the cache stays empty, so the check below returns
                // null.
                if (!newsList.isNullOrEmpty()) {
                    MostCommentPop.cachedRecords.clear()
                    MostCommentPop.cachedRecords.addAll(newsList)
                } else {
                    response.throwable?.message
                    response.response?.message
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops, instead of the cancel being
            // turned into a null result.
            if (e is CancellationException) throw e
            e.printStackTrace()
            return null
        }

        try {
            if (MostCommentPop.cachedRecords.isEmpty()) {
                return null
            }

            val nextNews = MostCommentPop.cachedRecords.firstOrNull()
            nextNews?.let {
                it.newsId
                it.showTitle
                it.commentList.toString()
            }

            return try {
                // removeAt returns the element it removes, so each call uses up one cached news
                // item.
                MostCommentPop.cachedRecords.removeAt(0)
            } catch (e: NoSuchElementException) {
                e.message
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }
}
