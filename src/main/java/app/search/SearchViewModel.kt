/*
 * Runs keyword searches for media, news, videos and posts, and a recommend-media submission, on IO
 * coroutines through ImmersiveReadRepository flow requests, publishing each outcome through
 * LiveData. News and video searches page by a server token, store fetched items in the local
 * database and then re-read the whole shown list from the local search cache with blocked items
 * removed. Media search pages by page number and marks followed media from the local follow table.
 * Post search keeps loaded posts in memory across pages; newSearch cancels the running post
 * search, waits for it to end, resets paging and loads the first page again.
 */
package app.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.collectFlow as collectResponse
import app.network.requestFlow
import app.mmkv.NewsCategoryRepository
import app.news.home.FollowViewModel
import app.retry.ExceptionFilter
import app.retry.RetryPolicy as RequestConfig
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.SearchNews
import com.telrenia.android.localnews.model.SearchVideoNews
import com.telrenia.android.localnews.network.req.PageResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel : FollowViewModel() {

    private var isBusy = false
    private val categoryRepository = NewsCategoryRepository()

    val keywords = MutableLiveData<List<String>>()
    val searchKeyLive = MutableLiveData<String>()
    /**
     * Key of the media search; an empty string means no key, and getSearchMedias then does
     * nothing.
     */
    val searchKeyFlow = MutableStateFlow("")

    /** The media search's key under the name SearchMediasFragment uses; null while none is set. */
    var curMediaSearchKeyword: String?
        get() = searchKeyFlow.value.ifEmpty { null }
        set(value) {
            // Null is stored as an empty string so that the getter maps it back to null.
            searchKeyFlow.value = value ?: ""
        }
    val submitSuccess = MutableLiveData<Boolean>()
    val newsResult = MutableLiveData<NewsLiveData>()
    val mediaResult = MutableLiveData<List<NewsMediaV2>>()
    private var hasMoreNews = true
    /**
     * Paging flag of the media search, set from the page numbers the server returns.
     */
    var hasMorePosts = true

    /**
     * Paging token of the news search; empty asks for the first page.
     */
    var postToken = ""

    /**
     * Page the next media request asks for, advanced only from the server's reply.
     */
    var nextPage = 1
    var isFirstPage = true
    /**
     * Does nothing once the last page was reached or while no key is set; the key is read again
     * when the request runs.
     */
    fun getSearchMedias() {
        if (hasMorePosts && searchKeyFlow.value.isNotEmpty()) {
            val mediaFlow = ImmersiveReadRepository.requestFlow {
                it.searchMedia(searchKeyFlow.value, nextPage)
            }
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                ImmersiveReadRepository.request(
                    mediaFlow,
                    RequestConfig(true, object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean = e is CancellationException
                    }),
                    { mediaResult.postValue(ArrayList()) }
                ) { response: PageResponse<NewsMediaV2> ->
                    isFirstPage = nextPage == 1
                    // A reply naming the page just requested marks the end, and later calls send
                    // no request.
                    if (response.nextPage != nextPage) {
                        hasMorePosts = true
                        nextPage = response.nextPage
                    } else {
                        hasMorePosts = false
                    }
                    val list = response.list
                    if (list != null && list.isNotEmpty()) {
                        val followIds = repo.db.newsMediaDao().getIds()
                        // Used only for its side effect: media whose id is in the followed table
                        // get followStatus 1, the rest keep theirs.
                        list.map { media ->
                            if (followIds.contains(media.mediaId)) {
                                media.followStatus = 1
                            }
                        }
                        // Blocked media are dropped after the follow marking, so only the posted
                        // list is filtered.
                        val newList = list.filter { media ->
                            !BlockUserHelper.isMediaBlocked(media.mediaId)
                        }
                        mediaResult.postValue(newList)
                    } else {
                        // An empty list is still posted so observers see that the search produced
                        // nothing.
                        mediaResult.postValue(ArrayList())
                    }
                }
            }
        }
    }

    fun getSearchNews(searchKey: String, refresh: Boolean, isNext: Boolean) {
        // Blank or whitespace-only keys send no request.
        if (searchKey.trim().isEmpty()) return
        // Refresh clears the token and re-enables paging, so the request starts from the first
        // page.
        if (refresh) {
            postToken = ""
            hasMoreNews = true
        }
        if (hasMoreNews) {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                // A fresh result per call; the error callback posts it as it is, with no items and
                // a count of 0.
                val result = NewsLiveData(ArrayList(), 0)
                val newsFlow = ImmersiveReadRepository.requestFlow {
                    it.searchNews(searchKey, postToken, isNext)
                }
                ImmersiveReadRepository.request(
                    newsFlow,
                    RequestConfig(true, object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean = e is CancellationException
                    }),
                    { newsResult.postValue(result) }
                ) { response: PageResponse<News> ->
                    postToken = response.token
                    // An empty token ends paging, so later non-refresh calls return without a
                    // request.
                    hasMoreNews = !TextUtils.isEmpty(postToken)
                    val list = response.list
                    if (list == null || list.isEmpty()) {
                        result.news = ArrayList()
                    } else {
                        if (refresh) {
                            // The key's cache is cleared only when the refresh page brought items.
                            repo.clearSearchNews()
                        }
                        val searchList = ArrayList<SearchNews>()
                        for (news in list) {
                            news.resetNewsId()
                        }
                        // Used only for its side effect: each non-blocked item is stored and
                        // linked to the key in searchList.
                        list.filter { !BlockUserHelper.isNewsBlocked(it) }.map { news ->
                            repo.insertNews(news)
                            searchList.add(SearchNews(news.newsId, searchKey, news.linkUrl, news.resId))
                        }
                        repo.insertSearchNews(searchList)
                    }
                    // The shown result always comes from the local search cache
                    val items = repo.db.newsDao().searchNews(searchKey)
                        .filter { !BlockUserHelper.isNewsBlocked(it) }
                        .map { NewsModel.SearchNewsItem(it) }
                    // Holds every cached item for the key, not only this page, so observers get
                    // all pages loaded so far.
                    result.news = items
                    newsResult.postValue(result)
                }
            }
        }
    }

    var videoToken = ""
    private var hasMoreVideo = true
    val videoResults = MutableLiveData<List<NewsModel>>()
    /**
     * Same token paging as the news search, with its own token and flag, and without an isNext
     * argument.
     */
    fun getSearchVideo(searchKey: String, refresh: Boolean) {
        if (searchKey.trim().isEmpty()) return
        if (refresh) {
            videoToken = ""
            hasMoreVideo = true
        }
        if (hasMoreVideo) {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                val videoFlow = ImmersiveReadRepository.requestFlow {
                    it.searchVideo(searchKey, videoToken)
                }
                ImmersiveReadRepository.request(
                    videoFlow,
                    RequestConfig(true, object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean = e is CancellationException
                    }),
                    { videoResults.postValue(ArrayList()) }
                ) { response: PageResponse<News> ->
                    val token = response.token
                    videoToken = token
                    hasMoreVideo = !TextUtils.isEmpty(token)
                    val list = response.list
                    if (list != null && list.isNotEmpty()) {
                        if (refresh) {
                            // Cleared only when a refresh page brought items, before the new ones
                            // are stored.
                            repo.clearSearchVideos()
                        }
                        val searchList = ArrayList<SearchVideoNews>()
                        list.filter { !BlockUserHelper.isNewsBlocked(it) }.map { news ->
                            news.resetNewsId()
                            repo.insertNews(news)
                            searchList.add(SearchVideoNews(news.newsId, searchKey, news.resId))
                        }
                        repo.insertSearchVideos(searchList)
                    }
                    // The shown result always comes from the local search cache
                    val videos = repo.db.newsDao().searchVideos(searchKey)
                        .filter { !BlockUserHelper.isNewsBlocked(it) }
                        .map<News, NewsModel> { NewsModel.CommonNewsItem(it) }
                    // Posts the whole cached video list for the key, blocked items removed.
                    videoResults.postValue(videos)
                }
            }
        }
    }

    fun submitRecommendMedia(searchKey: String) {
        // An empty key posts false at once without a request; otherwise success posts true and
        // failure posts false.
        if (TextUtils.isEmpty(searchKey)) {
            submitSuccess.postValue(false)
        } else {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                val submitFlow = ImmersiveReadRepository.requestFlow {
                    it.submitRecommendMedia(searchKey)
                }
                ImmersiveReadRepository.request(
                    submitFlow,
                    RequestConfig(true, object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean = e is CancellationException
                    }),
                    { submitSuccess.postValue(false) }
                ) {
                    submitSuccess.postValue(true)
                }
            }
        }
    }

    var nextToken = ""
    private var hasNextToken = true
    /**
     * Posts loaded across pages of the current post search; only newSearch clears it.
     */
    private val results = ArrayList<News>()
    val postResults = MutableLiveData<List<NewsModel>>()
    val newDb by lazy {
        NewsDb.getInstance(NewsApplication.getInstance())
    }

    private var searchJob: Job? = null

    /**
     * Returns once a page came back without a token, and while a search job is active, so calls
     * made during loading are dropped.
     */
    fun searchPost(searchKey: String) {
        if (!hasNextToken) {
            return
        }
        if (searchJob?.isActive != true) {
            searchJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                val newsFlow = ImmersiveReadRepository.requestFlow {
                    it.searchPost(searchKey, nextToken)
                }.catch {
                    it.message
                    postResults.postValue(results.map { news -> NewsModel.NorPostItem(news) })
                }
                ImmersiveReadRepository.collectResponse(newsFlow) { pageResult: PageResponse<News>? ->
                    handlePostResult(pageResult)
                }
            }
        }
    }

    // Posts already loaded stay in front; new, non-blocked posts are stored and appended
    private suspend fun handlePostResult(pageResult: PageResponse<News>?) {
        // The list is rebuilt from all posts loaded so far, and new ones are appended after them.
        val newData = ArrayList<NewsModel>()
        for (news in results) {
            newData.add(NewsModel.NorPostItem(news))
        }
        // A null page posts the current list unchanged and leaves paging as it was.
        pageResult ?: run {
            postResults.postValue(newData)
            return
        }
        // An empty token stops paging; otherwise the token is kept for the next request.
        if (TextUtils.isEmpty(pageResult.token)) {
            hasNextToken = false
        } else {
            hasNextToken = true
            nextToken = pageResult.token
        }
        val list = pageResult.list
        if (list == null || list.isEmpty()) {
            postResults.postValue(newData)
            return
        }
        for (news in list) {
            // The author comes from the election content first, then the post content, and falls
            // back to 0.
            val userId = news.realElectionContent?.userId
                ?: news.realPostContent?.userId
                ?: 0L

            if (BlockUserHelper.isUserBlocked(userId)) {

            } else {
                news.resetNewsId()
                news.type = "search"
                // After insertion the stored row is read back by id, and only a row that is found
                // is kept and shown.
                newDb.newsDao().insert(news)
                val id = news.newsId
                newDb.newsDao().getNews(id)?.let {
                    results.add(it)
                    it.realPostContent
                    newData.add(NewsModel.NorPostItem(it))
                }
            }
        }
        // Posted even when every new post was from a blocked user, so observers always get the
        // current list.
        postResults.postValue(newData)
    }

    fun newSearch(searchKey: String) {
        val previous = searchJob
        previous?.cancel()
        // Stored as searchJob at once, so searchPost calls made while this coroutine waits see an
        // active job and return.
        searchJob = viewModelScope.launch(Dispatchers.Main) {
            // The reset waits until the cancelled request has stopped touching the results.
            withContext(NonCancellable) { previous?.join() }
            // Paging is reset only after the old job has ended, so it cannot write a stale token
            // or add posts after the clear.
            hasNextToken = true
            nextToken = ""
            results.clear()
            // Cleared because this coroutine is itself the active searchJob, which would otherwise
            // make searchPost return without a request.
            searchJob = null
            searchPost(searchKey)
        }
    }
}
