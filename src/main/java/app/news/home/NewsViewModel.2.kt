package app.news.home

import android.text.TextUtils
import app.api.ImmersiveReadRepository
import app.network.requestFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.share.ActionLambda
import app.util2.BlockUserHelper
import app.util2.CrashLogger
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PreferenceNews
import com.telrenia.android.localnews.model.TopicNews
import com.telrenia.android.localnews.network.event.NewsRefreshEvent
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.NewsCategory
import java.util.concurrent.CancellationException

/**
 * Loads one page of a category's news, from the network while more pages exist and otherwise from
 * the local store. Each path posts to hotNewsLiveData.
 */
class PreferenceNewsLoader(
        private val viewModel: NewsViewModel,
        private val category: NewsCategory,
        private val page: Int,
    ) {

    suspend fun load() {
        // The first page clears the paging token and always goes to the network.
        if (page == 0) {
            viewModel.deepLinkCityId = ""
            viewModel.canLoadCity = true
        }

        if (viewModel.canLoadCity) {
            try {
                val visitableWrapper = NewsLiveData(ArrayList<NewsModel>(), page)
                ImmersiveReadRepository.execute(
                    ImmersiveReadRepository.requestFlow(ActionLambda(7, category, viewModel)),
                    RetryPolicy(true, PreferenceCancellationFilter()),
                    PreferenceNewsErrorHandler(viewModel, category, page, visitableWrapper)
                ) { response ->
                    handlePage(response, visitableWrapper)
                }
            } catch (e: Throwable) {
                // Failures that reach here are logged and not rethrown.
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
            visitableWrapper.loadKey = page
            viewModel.canLoadCity = false

            viewModel.hotNewsLiveData.postValue(visitableWrapper)
        }
    }

    private suspend fun handlePage(
        response: PageResponse<News>,
        data: NewsLiveData,
    ) {
        viewModel.shortsPage = 0
        viewModel.deepLinkCityId = response.token
        // An empty token ends paging: later calls read from the local store, and a bottom item is
        // appended.
        viewModel.canLoadCity = response.token.isNotEmpty()

        data.loadKey = response.nextPage

        val list = response.list
        if (list.isNullOrEmpty()) {
            data.news = ArrayList()
            viewModel.hotNewsLiveData.postValue(data)
        } else {
            val refreshIds = ArrayList<Long>()
            // Ids are reset before the refresh ids and records are built, so both use the reset
            // ids.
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
                // First-page count of new items: all of them when nothing is recorded, otherwise
                // those not already recorded, e.g. 10 fetched with 3 recorded gives 7.
                val newsCount = if (records.isEmpty()) list.size else (refreshIds.size - records.count { it.newsId in refreshIds })
                if (newsCount > 0) {
                    NewsRefreshEvent.onEvent(newsCount, category.name)
                }
                // Runs before the inserts below, so this page's news is not removed.
                viewModel.repo.removeNewsById(category.id)
            }
            viewModel.repo.reportNewsDetail(refreshList)

            list.forEach { news ->
                viewModel.repo.insertOrUpdateNews(news)
            }

            val dao = viewModel.repo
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

            if (!viewModel.canLoadCity) {
                newsList.add(NewsModel.BottomItem(""))
            }

            data.news = newsList
            viewModel.hotNewsLiveData.postValue(data)
        }
    }
}

/**
 * Fills the topic list from the local cache alone and enables topic paging.
 */
class TopicNewsListLoader(
        private val viewModel: NewsViewModel,
        private val data: NewsLiveData,
    ) {

    suspend fun load() {

        // load news cache from db
        val newsList = viewModel.repo.db.newsDao()
            .loadNewsFromCache()
            .map { news ->
                NewsModel.CommonNewsItem(news)
            }

        // An empty cache is reported as no network.
        val isNoNetwork = newsList.isEmpty()

        data.isNoNetWork = isNoNetwork
        data.news = newsList
        viewModel.canLoadTopic = true

        viewModel.topicLiveData.postValue(data)
    }
}

/**
 * Stores one page of topic news and posts the filtered cache.
 */
class TopicNewsPageHandler(
        private val viewModel: NewsViewModel,
        private val data: NewsLiveData,
    ) {
    suspend fun handle(response: PageResponse<News>) {

        // Runs before the token is overwritten, so an empty keyword here marks the first topic
        // page.
        if (TextUtils.isEmpty(viewModel.searchKeyword)) {
            viewModel.repo.clearLocalPushRecords()
        }
        val topicId = response.topicId
        viewModel.searchKeyword = response.token
        // An empty token stops further topic paging.
        viewModel.canLoadTopic = !TextUtils.isEmpty(viewModel.searchKeyword)
        data.loadKey = response.nextPage

        val list = response.list
        if (list.isNullOrEmpty()) {
            data.news = ArrayList()
            viewModel.topicLiveData.postValue(data)
        } else {
            val topicList = list.map { news -> TopicNews(news.newsId, news.resId) }
            viewModel.repo.reportDisplayed(topicList)

            viewModel.repo.db.topicNewsDao().loadNewsTopics()

            list.forEach {
                // The response's topic id is stored with each item.
                it.topicId = topicId
                viewModel.repo.insertOrUpdateNews(it)
            }

            val newsList = viewModel.repo.db.newsDao()
                .loadNewsFromCache()
                .filterNot {
                    BlockUserHelper.isNewsBlocked(it)
                }.map { news -> NewsModel.CommonNewsItem(news) }

            data.news = newsList
            viewModel.topicLiveData.postValue(data)
        }
    }
}

/**
 * Matches only java.util.concurrent.CancellationException, which Kotlin coroutine cancellation
 * also uses on the JVM.
 */
class TopicCancellationFilter : ExceptionFilter {
    override fun filter(e: Throwable) = e is CancellationException
}

class RequestCancellationFilter : ExceptionFilter {
    override fun filter(e: Throwable) = e is CancellationException
}
