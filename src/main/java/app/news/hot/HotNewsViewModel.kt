/*
 * Loads hot news for the screen: reads cached top-news rows without blocked items, then either
 * posts them at once or fetches a page, stores it and posts the refreshed cache. The page token
 * and last refresh time sit in the companion, so all instances share them, and a shared mutex runs
 * one fetch at a time.
 */
package app.news.hot

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import app.api.ApiClient
import app.network.safeApiCall as requestApi
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.TopNews
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import news.repository.ClearTopNewsLambda
import news.repository.DbNewsRepository

class HotNewsViewModel : ViewModel() {
    val repository: DbNewsRepository
    val topNewsLiveData = MutableLiveData<List<News>>()
    /**
     * Only non-refresh calls check this, returning the cache instead of waiting on the lock.
     */
    var fetching = false

    companion object {
        /**
         * Next-page token; cleared when a response carries none, which stops later non-refresh
         * calls from fetching.
         */
        var pageToken = ""
        var lastFetchTime = 0L
        private val fetchMutex = Mutex()
    }

    init {
        val db = NewsDb.provider.getDatabase(NewsApplication.getAppContext())
        repository = DbNewsRepository(db)
    }

    /**
     * Posts the cached hot news, loading the next page from the server when needed.
     */
    fun fetchTopNews(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            var new = repository.db.topNewsDao().queryTopNews().filter {
                !BlockUserHelper.isNewsBlocked(it)
            }
            // Example: a non-refresh call with no token, or with 120 cached rows, posts the cache
            // and stops; with a token and 40 rows it fetches the next page.
            var firstLoadingLocal = (pageToken.isEmpty() || new.size >= 99)
            if (!refresh && firstLoadingLocal) {
                topNewsLiveData.postValue(new)
                return@launch
            }
            // A refresh within ten minutes of the last successful one reuses a cache of at least
            // ten rows; with 9 rows it fetches.
            val checkRefresh = refresh && System.currentTimeMillis() - lastFetchTime < TimeUnit.MINUTES.toMillis(10)
            if (checkRefresh && new.size >= 10) {
                topNewsLiveData.postValue(new)
                return@launch
            }

            if (!refresh && fetching) {
                topNewsLiveData.postValue(new)
                return@launch
            }

            fetchMutex.withLock {
                fetching = true

                // A refresh requests the first page; the table is cleared only once it arrives.
                val token = if (refresh) "" else pageToken

                val ret = requestApi(ApiClient.service) {
                    val map = HashMap<String, Any>()
                    map["token"] = token
                    map["scene"] = 0
                    getHotNews(map)
                }

                val news = ret.data
                // On error nothing is stored and the token is kept; the cache is still posted
                // below.
                if (ret.error == null && news != null) {
                    if (refresh) {
                        repository.db.withTransaction { ClearTopNewsLambda(repository)() }
                    }
                    val list = news.data?.list
                    pageToken = news.data?.token ?: ""
                    val tops = arrayListOf<TopNews>()

                    list?.filter {
                        !BlockUserHelper.isNewsBlocked(it)
                    }?.forEach {
                        it.resetNewsId()
                        repository.insertOrUpdateNews(it)
                        tops.add(TopNews(it.newsId, it.resId, 0))
                    }
                    repository.reportPushClicked(tops)
                    if (refresh) {
                        // Only a successful refresh restarts the ten-minute window.
                        lastFetchTime = System.currentTimeMillis()
                    }
                }
                fetching = false

                new = repository.db.topNewsDao().queryTopNews().filter {
                    !BlockUserHelper.isNewsBlocked(it)
                }

                // postValue is used because this runs on the IO dispatcher.
                topNewsLiveData.postValue(new)
            }
        }
    }
}
