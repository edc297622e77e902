/*
 * Loads a page of a followed city's news and publishes it to viewModel.categoryNewsLiveData as a
 * NewsLiveData whose loadKey is the page index. While viewModel.canLoadDeepLink is set, run
 * requests a page through ImmersiveReadRepository and stores the returned items, clearing the
 * city's rows first on page 0. It then reads the city's channel back, drops blocked items and maps
 * posts to NorPostItem and all others to CommonNewsItem. The token from each response is kept in
 * viewModel.deepLinkCityName; once it is empty, later calls read only from the database. The two
 * nested jobs do the database read and mapping without a request.
 */
package app.news.home

import androidx.room.withTransaction
import app.api.ImmersiveReadRepository
import com.telrenia.android.localnews.model.CityNews
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ext.MediatorFunction
import com.telrenia.android.localnews.network.req.PageResponse
import news.repository.ClearCityNewsAction
import app.network.requestFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.BlockUserHelper
import app.util2.CrashLogger
import java.util.concurrent.CancellationException

class FollowCityNewsJob(
    private val pageIndex: Int,
    private val cityCode: String,
    private val cityName: String,
    private val viewModel: NewsViewModel
){

    // Set when page 0 is requested again with a token saved by an empty first response
    private var keepSavedToken = false

    // Loads the city's stored news, marks the result with load key 2 and publishes it
    class CityNewsFetchJob(
        private val viewModel: NewsViewModel,
        private val cityCode: String,
        private val liveData: NewsLiveData
    ){
        /**
         * Reads the city's channel rows, then loads the news for their ids and drops null results.
         * Setting canLoadDeepLink afterwards lets the next FollowCityNewsJob.run request from the
         * network again.
         */
        suspend fun run(){
            val repo = viewModel.dbRepository
            val citySourceList = repo.loadNewsByChannel(cityCode, 20)
            val newsIds = citySourceList.map { it.newsId }
            val sourceList = repo.loadNewsByIds(ArrayList<Any>(newsIds)).filterNotNull()
            val dataList = mutableListOf<NewsModel>()
            sourceList.forEach {
                if (!BlockUserHelper.isBlocked(it)) {
                    val item = if (it.objType == ObjTypeEnum.Post.type) {
                        NewsModel.NorPostItem(news = it)
                    } else {
                        NewsModel.CommonNewsItem(news = it)
                    }
                    dataList.add(item)
                }
            }
            liveData.loadKey = 2
            // noNetWork is set only when nothing is left after the block filter.
            liveData.noNetWork = dataList.isEmpty()
            liveData.news = dataList
            viewModel.canLoadDeepLink = true
            viewModel.categoryNewsLiveData.postValue(liveData)
        }
    }

    // Loads the city's stored news and publishes it
    class CityNewsRefreshJob(
        private val viewModel: NewsViewModel,
        private val cityCode: String,
        private val liveData: NewsLiveData
    ){
        /**
         * Does the same read and mapping as CityNewsFetchJob, but leaves loadKey and noNetWork on
         * liveData as the caller set them.
         */
        suspend fun run(){
            val repo = viewModel.dbRepository
            val citySourceList = repo.loadNewsByChannel(cityCode, 20)
            val newsIds = citySourceList.map { it.newsId }
            val sourceList = repo.loadNewsByIds(ArrayList<Any>(newsIds)).filterNotNull()
            val dataList = mutableListOf<NewsModel>()
            sourceList.forEach {
                if (!BlockUserHelper.isBlocked(it)) {
                    val item = if (it.objType == ObjTypeEnum.Post.type) {
                        NewsModel.NorPostItem(news = it)
                    } else {
                        NewsModel.CommonNewsItem(news = it)
                    }
                    dataList.add(item)
                }
            }
            liveData.news = dataList
            viewModel.canLoadDeepLink = true
            viewModel.categoryNewsLiveData.postValue(liveData)
        }
    }


    suspend fun run(){
        try {
            // A fresh page 0 drops any saved token and re-enables requests. The recursive call
            // below sets keepSavedToken so that the token from the previous response survives this
            // reset.
            if (pageIndex == 0 && !keepSavedToken) {
                viewModel.deepLinkCityName = ""
                viewModel.canLoadDeepLink = true
            }
            // loadKey carries the page index, so page 3 is posted with loadKey 3.
            val liveData =
                NewsLiveData(news = mutableListOf(), loadKey = pageIndex)
            // canLoadDeepLink is false after a response came back with an empty token, and then
            // only the database is read.
            if (viewModel.canLoadDeepLink) {
                // The request is retried under RetryPolicy. On failure, ViewModelScopeCall
                // receives the page index and this same liveData; on success, the lambda handles
                // the PageResponse.
                ImmersiveReadRepository.request<PageResponse<News>>(
                    flow = ImmersiveReadRepository.requestFlow(MediatorFunction(cityName, cityCode, viewModel, 1)),
                    policy = RetryPolicy(
                        retry = true,
                        exceptionFilter = object : ExceptionFilter {
                            // Returns true only for cancellation, so the policy can tell
                            // cancellation apart from every other error.
                            override fun filter(e: Throwable): Boolean {
                                return e is CancellationException
                            }
                        }),
                    onFailed = ViewModelScopeCall(viewModel, cityName, cityCode, pageIndex, liveData)
                ) { pageResult ->
                    viewModel.deepLinkCityName = pageResult.token
                    // Each successful response resets topicPage to 0 and stores the new token. An
                    // empty token turns off further requests.
                    viewModel.topicPage = 0
                    viewModel.canLoadDeepLink = pageResult.token.isNotEmpty()
                    val repo = viewModel.dbRepository
                    if (!pageResult.list.isNullOrEmpty()) {
                        if (pageIndex == 0) {
                            // Page 0 replaces the city's rows, so the clear runs in its own
                            // transaction before the new items are inserted; later pages add to
                            // the existing rows.
                            repo.db.withTransaction { ClearCityNewsAction(repo, cityCode)() }
                        }
                        pageResult.list?.forEach {
                            // resetNewsId runs before the CityNews rows and the inserts are built,
                            // so both use the reset newsId.
                            it.resetNewsId()
                        }
                        val cityNews = pageResult.list?.map {
                            CityNews(newsId = it.newsId, cityName = cityCode, resId = it.resId)
                        }
                        cityNews?.let {
                            repo.reportNewsRead(ArrayList<Any>(it))
                        }
                        pageResult.list?.forEach {
                            repo.insertOrUpdateNews(it)
                        }
                        val citySourceList =
                            repo.loadNewsChannel(cityCode, useCache = pageIndex == 0).filterNotNull()

                        val dataList = mutableListOf<NewsModel>()
                        citySourceList.forEach {
                            if (!BlockUserHelper.isBlocked(it)) {
                                // Items whose objType equals ObjTypeEnum.Post.type become
                                // NorPostItem, and every other type becomes CommonNewsItem.
                                val item = if (it.objType == ObjTypeEnum.Post.type) {
                                    NewsModel.NorPostItem(news = it)
                                } else {
                                    NewsModel.CommonNewsItem(news = it)
                                }
                                dataList.add(item)
                            }
                        }
                        dataList.size
                        viewModel.canLoadDeepLink.let {
                        }
                        liveData.news = dataList
                        viewModel.categoryNewsLiveData.postValue(liveData)
                    } else {
                        // An empty page that still has a token asks for more. Page 0 reruns this
                        // job and keeps the token; later pages go through viewModel.loadCityNews
                        // with the same page index, names and code.
                        if (viewModel.canLoadDeepLink) {
                            if (pageIndex == 0) {
                                keepSavedToken = true
                                // On this rerun the page-0 reset is skipped, so deepLinkCityName
                                // keeps the token just received and canLoadDeepLink stays true.
                                this@FollowCityNewsJob.run()
                            } else {
                                viewModel.loadCityNews(pageIndex, cityName, cityCode)
                            }
                        } else {
                            // Stored news is shown with the block filter here
                            val citySourceList = repo.loadNewsByChannel(cityCode, 20)
                            val newsIds = citySourceList.map { it.newsId }
                            val sourceList = repo.loadNewsByIds(ArrayList<Any>(newsIds)).filterNotNull()
                            val dataList = mutableListOf<NewsModel>()
                            sourceList.forEach {
                                if (!BlockUserHelper.isBlocked(it)) {
                                    val item = if (it.objType == ObjTypeEnum.Post.type) {
                                        NewsModel.NorPostItem(news = it)
                                    } else {
                                        NewsModel.CommonNewsItem(news = it)
                                    }
                                    dataList.add(item)
                                }
                            }
                            // With no items and no token, the posted page holds the stored news
                            // instead of an empty list.
                            liveData.news = dataList
                            viewModel.categoryNewsLiveData.postValue(liveData)
                        }
                    }
                }

            } else {
                val repo = viewModel.dbRepository
                // No request is made here. The channel is read with useCache false, and the posted
                // value keeps loadKey equal to pageIndex.
                val citySourceList =
                    repo.loadNewsChannel(cityCode, useCache = false).filterNotNull()

                val dataList = mutableListOf<NewsModel>()
                citySourceList.forEach {
                    if (!BlockUserHelper.isBlocked(it)) {
                        val item = if (it.objType == ObjTypeEnum.Post.type) {
                            NewsModel.NorPostItem(news = it)
                        } else {
                            NewsModel.CommonNewsItem(news = it)
                        }
                        dataList.add(item)
                    }
                }
                liveData.news = dataList
                viewModel.categoryNewsLiveData.postValue(liveData)
            }

        } catch (e: Throwable) {
            e.toString()
            // Any failure, cancellation included, is only logged under getFollowCityNews, and
            // nothing further is posted for this page.
            CrashLogger.logException("getFollowCityNews", e)
        }
    }
}
