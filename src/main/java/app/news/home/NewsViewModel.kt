/*
 * Loaders that fetch a page of news, store its items through the view model's repository, rebuild
 * the visible list from the stored rows and post it as NewsLiveData to one of the view model's
 * live data fields. They share state only through the view model: paging tokens such as topicId,
 * cityId, deepLinkCityId and searchKeyword, the flags that gate the next load, and retry counters.
 * On a first page (type or page 0) the stored items are cleared or counted before the new ones are
 * inserted. Lists are always re-read from the repository after inserting, so the posted list
 * reflects stored rows.
 */
package app.news.home

import androidx.lifecycle.viewModelScope
import androidx.work.j_2
import app.network.safeApiCall as repoCall
import com.telrenia.android.localnews.core.eventbus.ForyouFirstPageNewsEvent
import com.telrenia.android.localnews.core.eventbus.NewLocalNewsEvent
import com.telrenia.android.localnews.model.ForyouNews
import com.telrenia.android.localnews.model.LocalNews
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.event.NewsRefreshEvent
import com.telrenia.android.localnews.network.req.LocalPageResponse
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.api.ImmersiveReadRepository
import app.api.request as execute
import app.location.CityLocator
import app.util2.BlockUserHelper
import app.util2.CrashLogger
import app.util2.NewsCoroutines
import viewmodel.events.EventViewModelProvider
import app.retry.ExceptionFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import android.text.TextUtils
import app.network.requestFlow
import app.retry.RetryPolicy
import app.share.ActionLambda
import com.telrenia.android.localnews.model.PreferenceNews
import com.telrenia.android.localnews.model.TopicNews
import com.telrenia.android.localnews.network.rsp.NewsCategory

/**
 * The news view model of the home tabs is one class, home.NewsViewModel; this package's jobs name
 * it here. The loaders below are its For You and local news jobs.
 */
typealias NewsViewModel = home.NewsViewModel

/**
 * 加载本地新闻
 */
class LocalNewsLoader(
    private val viewModel: NewsViewModel,
    private val type: Int,
    private val showEmpty: Ref.BooleanRef,
    private val loadTopic: Ref.BooleanRef
) {

    /**
     * Records the page token as topicId and sets canLoadHotNews only when the token is non-empty.
     * An empty page falls back to loadHotNews, and loadTopic tells the caller this happened. A
     * non-empty page is written into the repository.
     */
    suspend fun load(localPageData: LocalPageResponse<News>) {
        val token = localPageData.token
        viewModel.apply {
            topicId = token
            // A page that arrives restarts the retry budget of NetworkErrorHandler.
            pageIndex = 0
            canLoadHotNews = localPageData.token.isNotEmpty()
        }
        // The empty-state outputs are only updated for type 0, so later pages never change
        // showEmpty or empty.
        if (type == 0) {
            showEmpty.element = localPageData.list.isNullOrEmpty()
            viewModel.empty = localPageData.empty
        }
        val activeNews = localPageData.list
        val activeSize = activeNews?.size ?: 0
        val localToken = localPageData.token
        // With an empty list and an empty token, nothing is loaded and loadTopic stays as it was.
        if (activeNews.isNullOrEmpty()) {
            if (viewModel.canLoadHotNews) {
                viewModel.loadHotNews(type)
                loadTopic.element = true
            }
        } else {
            // On type 0 the stored local news is cleared before the inserts below, so the stored
            // list starts from this page.
            if (type == 0) {
                viewModel.newsRepository.clearLocalNews()
            }
            // IDs are reset before the report and before the lookups below, so both use the reset
            // newsId values.
            activeNews.forEach { it.resetNewsId() }
            viewModel.newsRepository.reportNewsClose(activeNews.map { LocalNews(it.newsId, it.resId) })
            activeNews.forEach { news ->
                if (viewModel.canLoadAiLocal && viewModel.newsRepository.getNewsByNewsId(news.newsId) == null) {
                    EventViewModelProvider.getEventViewModel()?.post(
                        false,
                        NewLocalNewsEvent::class.java.name,
                        NewLocalNewsEvent(0)
                    )
                    viewModel.canLoadAiLocal = false
                }
                viewModel.newsRepository.insertOrUpdateNews(news)
            }
            // After any non-empty page canLoadAiLocal ends up false, whether or not an unseen item
            // was found.
            if (viewModel.canLoadAiLocal) {
                viewModel.canLoadAiLocal = false
            }
        }
    }
}

/**
 * 加载Foryou
 */
class ForYouNewsLoader(
    private val viewModel: NewsViewModel,
    private val type: Int
) {

    /**
     * Posts data only when fetchForYou returns true. Any throwable from the fetch or its side
     * tasks is logged, and an empty local news result is posted for this type instead.
     */
    suspend fun load(scope: CoroutineScope) {
        val data = NewsLiveData(arrayListOf(), type)
        try {
            if (fetchForYou(scope, data)) {
                viewModel.localNewsLiveData.postValue(data)
            }
        } catch (e: Throwable) {
            e.toString()
            CrashLogger.logException("forYouNews", e)
            viewModel.postEmptyLocalNews(type)
        }
    }

    /**
     * 并发加载 Foryou
     *
     * @param scope Coroutine scope to launch child coroutines.
     * @param data Live data wrapper that receives the loaded items.
     * @return true when [data] should be posted to the live data.
     */
    private suspend fun fetchForYou(scope: CoroutineScope, data: NewsLiveData): Boolean {
        // On type 0 the side tasks run concurrently in the given scope and are awaited before the
        // main request. The list assembly below reads electionScheduleItem and shortsVideoItem.
        // The election task is started only when the election item is still null.
        val tasks = mutableListOf<Deferred<Unit>>()
        if (type == 0) {
            val state = CityLocator.getCityStateNameAscii()
            // cityName is written only when the resolved state name differs from the stored one.
            if (viewModel.cityName != state) {
                viewModel.cityName = state
            }
            if (j_2.isElectionOn() && viewModel.electionScheduleItem == null) {
                tasks.add(scope.async {
                    ForyouElectionTask(viewModel).run()
                })
            }
            tasks.add(
                scope.async {
                    ForyouEditorChoiceTask(viewModel).run()
                }
                )
            tasks.add(
                scope.async {
                    ForyouShortsTask(viewModel).run()
                }
            )
        }
        if (tasks.isNotEmpty()) {
            tasks.awaitAll()
        }
        // repoCall yields a response and a throwable as a pair. A throwable or missing data counts
        // as failure.
        val (response, throwable) = repoCall(ImmersiveReadRepository) {
            return@repoCall ForyouNewsFetch(
                page = type,
                viewModel = viewModel
            ).fetch(this)
        }
        val baseResponse: BaseResponse<PageResponse<News>>? = response
        val forYouData = baseResponse?.data
        val requestId = baseResponse?.requestId ?: ""
        var requestSuccess: Boolean
        // The return value is false on both failure branches. Example: with forYouRetryCount at 2,
        // a retry is launched on the IO dispatcher. At 3, the counter resets to 0 and the fallback
        // runs instead.
        if (throwable != null || forYouData == null) {
            requestSuccess = false
            if (viewModel.forYouRetryCount >= 3) {
                viewModel.forYouRetryCount = 0
                // The stored For You feed is posted in place of the failed page.
                ForyouNewsFailCoroutine(viewModel, data)
                requestSuccess = false
            } else {
                viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    RetryForYouCoroutine(viewModel, type).retry()
                }
            }
        } else {
            requestSuccess = true
            // 设置topic页面状态信息
            forYouData.list?.size ?: 0
            forYouData.token
            // On success the token becomes cityId, the retry counter resets, and hasMoreForYou is
            // true only when the token is non-empty.
            viewModel.apply {
                cityId = forYouData.token
                forYouRetryCount = 0
                hasMoreForYou = forYouData.token.isNotEmpty()
            }
            forYouData.token
            val mappedList: MutableList<News>? = forYouData.list?.toMutableList()
            // An empty list still returns true, so an empty feed is posted.
            if (mappedList.isNullOrEmpty()) {
                data.news = mutableListOf()
            } else {
                // Each item gets the response's requestId (empty when absent) and its reset
                // newsId. The IDs are collected for the new-item count below.
                val ids = ArrayList<Long>()
                mappedList.forEach {
                    it.requestId = requestId
                    it.resetNewsId()
                }
                val forNewsBean: List<ForyouNews> = mappedList.map {
                    it.requestId = requestId
                    it.newsId
                    it.pushGroup
                    ids.add(it.newsId)
                    ForyouNews(it.newsId, it.pushGroup, it.resId)
                }
                if (type == 0) {
                    EventViewModelProvider.getEventViewModel()?.post(
                        false,
                        ForyouFirstPageNewsEvent::class.java.name,
                        ForyouFirstPageNewsEvent()
                    )
                    // The new-item count compares this page with the stored feed. Example: 10
                    // items, and the loaded feed holds 4 of their IDs, gives 10 - 4 = 6. An empty
                    // stored feed counts all 10. The refresh event fires only for a positive
                    // count.
                    val feedList = viewModel.newsRepository.loadNewsFeedByType(mappedList.size)
                    val insertSize =
                        when (feedList.isEmpty()) {
                            true -> mappedList.size
                            else -> {
                                val size =
                                    feedList
                                        .count {
                                            val newsId = it.newsId
                                            ids.contains(newsId)
                                        }
                                ids.size - size
                            }
                        }

                    if (insertSize > 0) {
                        NewsRefreshEvent.onEvent(insertSize, "foryou")
                    }
                    // The stored For You feed is cleared only after counting, then the page is
                    // inserted below.
                    viewModel.newsRepository.cleanForyouNews()
                }
                viewModel.newsRepository.reportNewsFeedback(forNewsBean)
                mappedList.forEach {
                    viewModel.newsRepository.insertOrUpdateNews(it)
                }
                // The list is rebuilt from stored rows with the first-page flag. Blocked items are
                // dropped. The first 10 remaining items get deep-link tags collected. Post objects
                // become NorPostItem, and everything else becomes CommonNewsItem.
                val localNews = viewModel.newsRepository.loadNewsCollections(
                    type == 0
                )

                val list = localNews.filter {
                    !BlockUserHelper.isNewsBlocked(
                        it
                    )
                }
                val newsDataList = list.mapIndexed { index, news ->
                    if (index < 10) viewModel.collectDeepLinkTags(
                        viewModel,
                        news
                    )
                    news.id
                    news.newsId
                    news.isShown
                    news.isRead
                    news.pushGroup

                    when (news.objType) {
                        ObjTypeEnum.Post.type -> {
                            NewsModel.NorPostItem(news)
                        }

                        else -> {
                            NewsModel.CommonNewsItem(news)
                        }
                    }
                }
                val tempDataList = arrayListOf<NewsModel>()

                tempDataList.addAll(newsDataList)
                viewModel.electionScheduleItem?.let {
                    // The election item, when present, always goes first.
                    tempDataList.add(0, it)
                }

                // The shorts item goes right after the third news item
                viewModel.shortsVideoItem?.let {
                    // newsCount only grows on news items, so other entries are skipped. Example:
                    // with the election item at index 0 and news at indices 1 to 3, adIndex is 3
                    // and shorts lands at 4. With fewer than 3 news items, adIndex is -1 and
                    // shorts is not added.
                    var newsCount = 0
                    val adIndex =
                        tempDataList.indexOfFirst { model ->
                            if (model is NewsModel.NorPostItem || model is NewsModel.CommonNewsItem) newsCount++
                            newsCount == 3
                        }
                    if (adIndex != -1) tempDataList.add(adIndex + 1, it)
                }
                // A bottom item marks the end of the feed when no token was returned.
                if (!viewModel.hasMoreForYou) tempDataList.add(
                    NewsModel.BottomItem(
                        ""
                    )
                )
                data.news = tempDataList
            }
        }
        return requestSuccess
    }

}

/**
 * 无效异常过滤器 (目前过滤 CancellationException)
 */
class CancellationErrorFilter : ExceptionFilter {

    /**
     * 无效异常过滤
     *
     * @param e Throwable
     * @return Boolean
     */
    override fun filter(e: Throwable): Boolean {
        // Matches only CancellationException. On the JVM, coroutine cancellation uses this same
        // type.
        return e is CancellationException
    }
}

/**
 * Loads one page of a preference category into hotNewsLiveData, using loadKey from the page's
 * nextPage.
 */
class PreferenceNewsLoader(
        private val viewModel: NewsViewModel,
        private val category: NewsCategory,
        private val page: Int,
    ) {

    /**
     * Page 0 resets deepLinkCityId and sets canLoadCity, so a first page always goes to the
     * network. When canLoadCity is false, the stored category page is posted instead. Request
     * errors go to PreferenceNewsErrorHandler, and other throwables are only logged.
     */
    suspend fun load() {
        if (page == 0) {
            viewModel.deepLinkCityId = ""
            viewModel.canLoadCity = true
        }

        if (viewModel.canLoadCity) {
            try {
                val visitableWrapper = NewsLiveData(ArrayList<NewsModel>(), page)
                ImmersiveReadRepository.execute(
                    ImmersiveReadRepository.requestFlow<app.api.NewsApi, BaseResponse<PageResponse<News>>>(ActionLambda(7, category, viewModel)),
                    RetryPolicy(true, CancellationErrorFilter()),
                    PreferenceNewsErrorHandler(viewModel, category, page, visitableWrapper)
                ) { response ->
                    handlePage(response, visitableWrapper)
                }
            } catch (e: Throwable) {
                CrashLogger.logException("getPreferenceNews", e)
            }
        } else {
            // load local news and posts
            val visitableWrapper = NewsLiveData(ArrayList<NewsModel>(), page)
            visitableWrapper.news = viewModel.repo.loadNewsPage(category.id, false)
                .map {
                    if (it.objType == ObjTypeEnum.Post.type) {
                        it.realPostContent
                        NewsModel.NorPostItem(it)
                    } else NewsModel.CommonNewsItem(it)
                }
            // loadKey stays at the requested page because no new page was fetched.
            visitableWrapper.loadKey = page
            viewModel.canLoadCity = false

            viewModel.hotNewsLiveData.postValue(visitableWrapper)
        }
    }

    /**
     * Runs on a successful response. The token is stored as deepLinkCityId, and canLoadCity is
     * true only when it is non-empty, which decides whether the next load hits the network.
     * shortsPage is reset to 0.
     */
    private suspend fun handlePage(
        response: PageResponse<News>,
        data: NewsLiveData,
    ) {
        viewModel.shortsPage = 0
        viewModel.deepLinkCityId = response.token
        viewModel.canLoadCity = response.token.isNotEmpty()

        data.loadKey = response.nextPage

        val list = response.list
        // An empty page posts an empty list with the new loadKey, and stored items are left
        // untouched.
        if (list.isNullOrEmpty()) {
            data.news = ArrayList()
            viewModel.hotNewsLiveData.postValue(data)
        } else {
            val refreshIds = ArrayList<Long>()
            list.forEach { news -> news.resetNewsId() }
            val refreshList = list.map { news ->
                refreshIds.add(news.newsId)
                PreferenceNews(
                    news.newsId,
                    category.id,
                    category.name,
                    news.resId
                )
            }
            // on the first page, count the items not yet recorded and clear the channel's stored news
            if (page == 0) {
                val records = viewModel.repo.loadNewsListByType(list.size)
                // Example: 8 items where 3 IDs already appear in the loaded records gives 8 - 3 =
                // 5. Empty records count all 8. No event fires at 0.
                val newsCount = if (records.isEmpty()) list.size else (refreshIds.size - records.count { it.newsId in refreshIds })
                if (newsCount > 0) {
                    NewsRefreshEvent.onEvent(newsCount, category.name)
                }
                // Removal by category.id happens after counting and before the inserts, so the
                // count sees the previous rows.
                viewModel.repo.removeNewsById(category.id)
            }
            viewModel.repo.reportNewsDetail(refreshList)

            list.forEach { news ->
                viewModel.repo.insertOrUpdateNews(news)
            }

            val dao = viewModel.repo
            // The visible page is read back from storage, with blocked items filtered out. Posts
            // map to NorPostItem, and other objects map to CommonNewsItem.
            val newsList = ArrayList(
                dao.loadNewsPage(
                    category.id,
                    page == 0
                ).filterNot {
                    BlockUserHelper.isNewsBlocked(it)
                }.map {
                    if (it.objType == ObjTypeEnum.Post.type) {
                        it.realPostContent
                        NewsModel.NorPostItem(it)
                    } else NewsModel.CommonNewsItem(it)
                }
            )

            // A bottom item ends the list once no further token exists.
            if (!viewModel.canLoadCity) {
                newsList.add(NewsModel.BottomItem(""))
            }

            data.news = newsList
            viewModel.hotNewsLiveData.postValue(data)
        }
    }
}

/**
 * Fills the given NewsLiveData from the stored topic news and posts it to topicLiveData, without a
 * network request.
 */
class TopicNewsListLoader(
        private val viewModel: NewsViewModel,
        private val data: NewsLiveData,
    ) {

    suspend fun load() {

        // load news cache from db
        val newsList = viewModel.repo.db.topicNewsDao()
            .loadNewsList()
            .map { news ->
                NewsModel.CommonNewsItem(news)
            }

        // An empty cache is reported as noNetWork, and canLoadTopic is set either way, so a
        // network load may follow.
        val isNoNetwork = newsList.isEmpty()

        data.noNetWork = isNoNetwork
        data.news = newsList
        viewModel.canLoadTopic = true

        viewModel.topicLiveData.postValue(data)
    }
}

/**
 * Applies one topic page response to the given NewsLiveData and posts it to topicLiveData.
 */
class TopicNewsPageHandler(
        private val viewModel: NewsViewModel,
        private val data: NewsLiveData,
    ) {
    suspend fun handle(response: PageResponse<News>) {

        // searchKeyword holds the previous page's token. When it is empty, as before any page or
        // after the last one, local push records are cleared before this page is applied.
        if (TextUtils.isEmpty(viewModel.searchKeyword)) {
            viewModel.repo.clearLocalPushRecords()
        }
        val topicId = response.topicId
        viewModel.searchKeyword = response.token
        // canLoadTopic follows the new token: an empty token stops further topic paging.
        viewModel.canLoadTopic = !TextUtils.isEmpty(viewModel.searchKeyword)
        data.loadKey = response.nextPage

        val list = response.list
        if (list.isNullOrEmpty()) {
            data.news = ArrayList()
            viewModel.topicLiveData.postValue(data)
        } else {
            // The displayed items are reported with their IDs before any newsId reset, since this
            // handler never calls resetNewsId.
            val topicList = list.map { news -> TopicNews(news.newsId, news.resId) }
            viewModel.repo.reportDisplayed(topicList)

            viewModel.repo.db.topicNewsDao().loadNewsList()

            list.forEach {
                // Each item is stamped with the response's topicId before it is stored.
                it.topicId = topicId
                viewModel.repo.insertOrUpdateNews(it)
            }

            // The posted list is the stored topic news after the inserts, with blocked items
            // removed, all as CommonNewsItem.
            val newsList = viewModel.repo.db.topicNewsDao()
                .loadNewsList()
                .filterNot {
                    BlockUserHelper.isNewsBlocked(it)
                }.map { news -> NewsModel.CommonNewsItem(news) }

            data.news = newsList
            viewModel.topicLiveData.postValue(data)
        }
    }
}

class TopicCancellationFilter : ExceptionFilter {
    /**
     * True only for CancellationException. The same rule applies to topic requests.
     */
    override fun filter(e: Throwable) = e is CancellationException
}

class RequestCancellationFilter : ExceptionFilter {
    /**
     * True only for CancellationException, the same rule as the two filters above.
     */
    override fun filter(e: Throwable) = e is CancellationException
}
