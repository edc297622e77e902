/*
 * Sends a favor request for a news item and, on success, updates the user's favor count and posts
 * a FavorNewsEvent. It also pages through the favorites feed, caches each page in the local
 * database and publishes the stored favorites as list items. loadNewsFeed and saveFeedPage share
 * the inherited finished flag and cursor. saveFeedPage sets them from each page's token, and
 * loadNewsFeed reads them to decide whether to start a request and whether to clear the stored
 * favorites first.
 */
package app.favor

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.api.UserManager
import app.network.collectFlow as collectResponse
import app.network.requestFlow
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.model.FavorNews
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.FavorNewsResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.news.view.NewsFeedViewModel
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class FavorNewsViewModel : NewsFeedViewModel() {

    // Returns null without launching anything when there is no news to favor.
    fun favorNews(news: News?, scope: CoroutineScope? = null) = news?.let {
        (scope ?: viewModelScope).launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ImmersiveReadRepository.collectResponse(
                ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<FavorNewsResp>>(NewsIdRequestFunction(it, 0))
            ) { resp ->
                UserManager.updateFavorCount(resp.favorCount)

                val event = FavorNewsEvent(2)
                (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                    ?.postEvent(false, FavorNewsEvent::class.java.name, event)
            }
        }
    }

    fun loadNewsFeed(type: Int) {
        // Starts a request only when finished is true and no earlier job is still active, so
        // repeated calls during a load are ignored.
        if (finished && (job == null || job?.isActive == false)) {
            job = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                ImmersiveReadRepository.collectResponse(
                    ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<PageResponse<News>>>(ShortVideoRequest(this@FavorNewsViewModel, type))
                        .catch {
                            // When the first page fails (cursor still empty), the favorites
                            // already stored in the database are still published.
                            if (TextUtils.isEmpty(cursor)) {
                                saveFeedPage(null, type)
                            }
                        }
                ) {
                    // The first page replaces the stored favorites of this type.
                    if (TextUtils.isEmpty(cursor) && finished) {
                        db.favorNewsDao().deleteFavor(type)
                    }
                    saveFeedPage(it, type)
                }
            }
        }
    }

    /**
     * A null response skips storage and only re-reads the database, so observers still get a list.
     */
    private suspend fun saveFeedPage(response: PageResponse<News>?, type: Int) {
        if (response != null) {
            // For example, token "abc" sets finished to true and cursor to "abc", while an empty
            // token sets finished to false, which makes later loadNewsFeed calls do nothing.
            if (TextUtils.isEmpty(response.token)) {
                finished = false
            } else {
                finished = true
                cursor = response.token
            }
            val oldFavorNews = mutableListOf<FavorNews>()
            response.list?.forEach {
                oldFavorNews.add(FavorNews(it.newsId, type))
                repository.insertOrUpdateNews(it)
            }
            db.favorNewsDao().insert(ArrayList(oldFavorNews))
        }

        val newFavors = mutableListOf<NewsModel>()
        // Type 0 items are tagged "favor" and shown as small items; any other type reads the type
        // 1 rows as common items.
        if (type == 0) {
            db.favorNewsDao().queryFavor(0).forEach {
                it.type = "favor"
                newFavors.add(NewsModel.CommonSmallItem(it))
            }
        } else {
            db.favorNewsDao().queryFavor(1).forEach {
                newFavors.add(NewsModel.CommonNewsItem(it))
            }
        }
        // postValue is used because this runs on the IO dispatcher rather than the main thread.
        news.postValue(newFavors)
    }
}
