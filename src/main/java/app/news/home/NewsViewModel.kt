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

class NewsViewModel {
    /**
     * 加载本地新闻
     */
    class LocalNewsLoader(
        private val viewModel: NewsViewModel,
        private val type: Int,
        private val showEmpty: Ref.BooleanRef,
        private val loadTopic: Ref.BooleanRef
    ) {

        suspend fun load(localPageData: LocalPageResponse) {
            val token = localPageData.token
            viewModel.apply {
                topicId = token
                page = 0
                canLoadHotNews = localPageData.token.isNotEmpty()
            }
            if (type == 0) {
                showEmpty.element = localPageData.list.isNullOrEmpty()
                viewModel.empty = localPageData.empty
            }
            val activeNews = localPageData.list
            val activeSize = activeNews?.size ?: 0
            val localToken = localPageData.token
            if (activeNews.isNullOrEmpty()) {
                // With no items, hot news is loaded only when a non-empty token says more pages
                // exist.
                if (viewModel.canLoadHotNews) {
                    viewModel.loadHotNews(type)
                    loadTopic.element = true
                }
            } else {
                // Type 0 replaces the stored local news instead of adding to it.
                if (type == 0) {
                    viewModel.newsRepository.clearLocalNews()
                }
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
                // The flag is cleared after any non-empty page, even when no new item was found,
                // so the event is tied to the first load only.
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
            val tasks = mutableListOf<Deferred<Unit>>()
            if (type == 0) {
                val state = CityLocator.getCityStateNameAscii()
                if (viewModel.cityName != state) {
                    viewModel.cityName = state
                }
                // The election task runs only while no election item is cached.
                if (j_2.o() && viewModel.electionScheduleItem == null) {
                    tasks.add(scope.async {
                        ForyouElectionTask(viewModel).invoke(this)
                    })
                }
                tasks.add(
                    scope.async {
                        ForyouEditorChoiceTask(viewModel).invoke(this)
                    }
                    )
                tasks.add(
                    scope.async {
                        ForyouShortsTask(viewModel).invoke(this)
                    }
                )
            }
            // The side tasks finish before the main fetch because the list assembly below reads
            // electionScheduleItem and shortsVideoItem.
            if (tasks.isNotEmpty()) {
                tasks.awaitAll()
            }
            val (response, throwable) = repoCall(ImmersiveReadRepository) {
                return@repoCall ForyouNewsFetch(
                    page = type,
                    viewModel = viewModel
                ).fetch(this)
            }
            val baseResponse: BaseResponse<PageResponse>? = response
            val forYouData = baseResponse?.data
            val requestId = baseResponse?.requestId ?: ""
            var requestSuccess: Boolean
            // A failed call returns false, so nothing is posted here. Below 3, a retry is launched
            // on IO. At 3 or more, the counter is reset and the fallback is posted instead.
            if (throwable != null || forYouData == null) {
                requestSuccess = false
                if (viewModel.forYouRetryCount >= 3) {
                    viewModel.forYouRetryCount = 0
                    postNewsWithFallback(
                        viewModel,
                        type,
                        data
                    )
                    requestSuccess = false
                } else {
                    viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                        RetryForYouCoroutine(viewModel, type).invoke(this)
                    }
                }
            } else {
                requestSuccess = true
                // 设置topic页面状态信息
                forYouData.list?.size ?: 0
                forYouData.token
                viewModel.apply {
                    cityId = forYouData.token
                    // Any successful response restarts the retry budget.
                    forYouRetryCount = 0
                    // An empty token means this is the last page. The bottom item is then appended
                    // below.
                    hasMoreForYou = forYouData.token.isNotEmpty()
                }
                forYouData.token
                val mappedList: MutableList<News>? = forYouData.list?.toMutableList()
                // An empty page still counts as success and posts an empty list.
                if (mappedList.isNullOrEmpty()) {
                    data.news = mutableListOf()
                } else {
                    val ids = ArrayList<Long>()
                    // Ids are reset before ids and forNewsBean are built, so the reported and
                    // compared ids match what gets stored.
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
                        // insertSize is the number of fetched ids not already in the stored feed.
                        // For example, 10 fetched with 4 already stored gives 6. When the stored
                        // feed is empty, every fetched item counts as new.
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
                        // The old For You rows are cleared only after the comparison above,
                        // because insertSize has to be measured against the feed from before this
                        // page.
                        viewModel.newsRepository.cleanForyouNews()
                    }
                    viewModel.newsRepository.reportNewsFeedback(forNewsBean)
                    mappedList.forEach {
                        viewModel.newsRepository.insertOrUpdateNews(it)
                    }
                    val localNews = viewModel.newsRepository.loadNewsCollections(
                        showHighLayer = type == 0
                    )

                    // Blocked news is still stored but is dropped from the posted list.
                    val list = localNews.filter {
                        !BlockUserHelper.isNewsBlocked(
                            it
                        )
                    }
                    // Deep-link filters are collected only for the first 10 visible items.
                    val newsDataList = list.mapIndexed { index, news ->
                        if (index < 10) collectDeepLinkFilters(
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
                    // The election item is prepended before the shorts position is found, so that
                    // position is measured on the final list.
                    viewModel.electionScheduleItem?.let {
                        tempDataList.add(0, it)
                    }

                    // The shorts item goes right after the third news item
                    viewModel.shortsVideoItem?.let {
                        // Only post and common news items advance the count. With the election
                        // item at index 0 and news at 1, 2 and 3, the count reaches 3 at index 3
                        // and shorts go in at 4. With fewer than three news items the shorts item
                        // is left out.
                        var newsCount = 0
                        val adIndex =
                            tempDataList.indexOfFirst { model ->
                                if (model is NewsModel.NorPostItem || model is NewsModel.CommonNewsItem) newsCount++
                                newsCount == 3
                            }
                        if (adIndex != -1) tempDataList.add(adIndex + 1, it)
                    }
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
            // On the JVM, kotlinx.coroutines.CancellationException is this same class, so
            // coroutine cancellations are filtered too.
            return e is CancellationException
        }
    }
}
