/*
 * Loads a topic's news page by page. loadSubjectNews starts a request on the IO dispatcher and
 * hands each page to scheduleNews. scheduleNews updates the paging token, stores unblocked items
 * in the local database, and appends them to newsItems. Every outcome posts a copy of newsItems to
 * newsLiveData, so observers always receive the full accumulated list. hasMore, token and loadJob
 * carry state between calls.
 */
package app.post

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.collectFlow
import app.network.requestFlow as flowRequest
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import app.api.NewsApi
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.BaseResponse

class SubjectNewsViewModel : ViewModel() {
    private val tag = "SubjectNewsViewModel"

    private val newsDb by lazy { NewsDb.getInstance() }
    val newsLiveData = MutableLiveData<List<NewsModel>>()
    /**
     * Holds all pages loaded so far; each page is appended to it.
     */
    val newsItems = ArrayList<NewsModel>()

    var hasMore = true
    var token = ""
    var loadJob: Job? = null

    private suspend fun scheduleNews(pageResponse: PageResponse<News>?) {
        if (pageResponse == null) {
            // A null page still reposts the current list so observers get a value.
            newsLiveData.postValue(newsItems.toList())
            return
        }
        // An empty token marks the last page, and loadSubjectNews stops requesting after that. A
        // non-empty token is kept for the next page.
        if (TextUtils.isEmpty(pageResponse.token)) {
            hasMore = false
        } else {
            hasMore = true
            token = pageResponse.token
        }

        val list = pageResponse.list
        if (list.isNullOrEmpty()) {
            newsLiveData.postValue(newsItems.toList())
            return
        }

        // Store each unblocked item, then read it back so the list holds the saved copy
        list.filter { !BlockUserHelper.isNewsBlocked(it) }.forEach {
            // The item is stored and then read back by newsId. Only items that read back non-null
            // are added, so the list holds the stored copies.
            it.resetNewsId()
            newsDb.newsDao().insertNews(it)
            newsDb.newsDao().getNews(it.newsId)?.let { news ->
                news.realPostContent
                newsItems.add(NewsModel.NorPostItem(news))
            }
        }
        newsLiveData.postValue(newsItems.toList())
    }
    fun loadSubjectNews(topicId: Long) {
        // Once the last page has arrived, further calls do nothing.
        if (!hasMore) {
            return
        }
        // Only one page request runs at a time, so the same token is not sent twice.
        if (loadJob?.isActive == true) {
            return
        }

        // Errors thrown inside the coroutine go to NewsCoroutines.exceptionHandler. The catch
        // below ends the flow on an upstream error without emitting anything.
        loadJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val newsFlow = ImmersiveReadRepository.flowRequest<NewsApi, BaseResponse<PageResponse<News>>>(
                SubjectRequest(this@SubjectNewsViewModel, topicId)
            ).catch { e ->
                e.message
            }
            ImmersiveReadRepository.collectFlow(newsFlow) {
                scheduleNews(it)
            }
        }
    }
}
