/*
 * Builds one page of the local news feed and posts it to followNewsLiveData. On page 0 it first
 * resets state and caches the election schedule, top header and short videos in view-model fields.
 * It then runs the local-page request with a loader and an error handler that share boolean refs.
 * After the request, those refs decide whether the function returns, posts an empty page, or
 * builds the list from trending news with the cached items and search tags inserted.
 */
package app.news.home

import app.location.CityLocator
import app.api.ApiClient as RequestExecutor
import app.api.request as execute
import app.network.requestFlow as buildRequestFlow
import app.retry.RetryPolicy
import app.util2.BlockUserHelper
import app.util2.CrashLogger
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.election.ElectionActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LocalPageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

/**
 * 加载第 [y] 页本地新闻并发布到 followNewsLiveData
 */
suspend fun NewsViewModel.getLocalNewsCoroutine(scope: CoroutineScope, y: Int) {
        try {
            // Page 0 acts as a refresh that clears the "local" shown-report state and reloads the
            // cached items, while later pages reuse them.
            if (y == 0) {
                RecommendModuleActionEvent.Companion.clearHasReportShow("local")
                canLoadHotWords = true
                cityState = 0
                if (androidx.work.j_2.isElectionOn() && electionScheduleItem == null) {
                    val electionSource = ElectionActivity.ElectionNavigator.ElectionSource.Home
                    electionScheduleItem = getElectionSchedule(4)
                }
                localTopHeaderItem = getLocalTopNews()
                val asyncVideo = scope.launch { asyncVideoCoroutine() }
                // Joining right after the launch makes this wait until shortsVideoItem is set
                // before the list is built.
                asyncVideo.join()
            }
            val newsLiveData = NewsLiveData(arrayListOf(), y)
            // Page 0 has just set canLoadHotWords to true, so only later pages can stop here, and
            // they post nothing.
            if (!canLoadHotWords) {
                return
            }
            val cityStateNameAscii = CityLocator.getCityStateNameAscii()
            val requestExecutor = RequestExecutor
            val flow: Flow<BaseResponse<LocalPageResponse<News>>> = buildRequestFlow(
                requestExecutor,
                LocalNewsRequest(
                    cityStateNameAscii,
                    y,
                    this
                )
            )
            // Both flags are passed by reference so the loader and error handler can change them.
            // componentType starts true only on page 0, and componentType2 starts false.
            val componentType = Ref.BooleanRef()
            componentType.element = y == 0
            val componentType2 = Ref.BooleanRef()
            val retryPolicy = RetryPolicy(
                retry = true,
                exceptionFilter = CancellationErrorFilter()
            )
            val errorHandler = NetworkErrorHandler(
                this,
                y,
                componentType2,
                newsLiveData
            )
            val loader = LocalNewsLoader(
                this,
                y,
                componentType,
                componentType2
            )
            // Results go to loader::load, and both flags are read right after this call returns.
            requestExecutor.execute(flow, retryPolicy, errorHandler, loader::load)
            // If componentType2 was set during the request, nothing is posted for this page.
            if (componentType2.element) {
                return
            }
            // A page marked noNetWork, or a page whose componentType flag is still set, is posted
            // with an empty list.
            if (newsLiveData.noNetWork || componentType.element) {
                newsLiveData.noNetWork
                componentType.element
                newsLiveData.news = arrayListOf()
            } else {
                val newsList = newsRepository.loadNewsTrending(y == 0).filterNotNull()
                val newsModels = newsList
                    .filter { !BlockUserHelper.isBlocked(it) }
                    .mapIndexed { index, news ->
                        if (index < 10) {
                            collectSearchTags(this, news)
                        }
                        if (news.objType == ObjTypeEnum.Post.type) {
                            news.getRealPostContent()
                            NewsModel.NorPostItem(news)
                        } else {
                            NewsModel.CommonNewsItem(news)
                        }
                    }
                newsModels.size
                canLoadHotWords
                buildSearchTags(this)
                val newsItemList = ArrayList<NewsModel>()
                newsItemList.addAll(newsModels)
                val scheduleItem = electionScheduleItem
                if (scheduleItem != null) {
                    newsItemList.add(0, scheduleItem)
                } else if (androidx.work.j_2.isElectionOn()) {
                    newsItemList.add(
                        0, NewsModel.ForyouElectionBannerItem(
                            ElectionActivity.ElectionNavigator.ElectionSource.Local_Banner
                        )
                    )
                }
                // Each item is inserted at index 0, so the final order is header, then election
                // item, then news.
                localTopHeaderItem?.let {
                    newsItemList.add(0, it)
                }
                // 短视频插在第 3 条新闻之后，推荐标签插在第 10 条新闻之后
                var newsCount = 0
                val intRef: Ref.IntRef = Ref.IntRef()
                intRef.element = -1
                val intRef2: Ref.IntRef = Ref.IntRef()
                intRef2.element = -1
                val iterator2: Iterator<NewsModel> = newsItemList.iterator()
                var i4: Int = 0
                // The loop scans until every wanted anchor is found. i4 is the list index, and
                // newsCount counts only news items, so header and election rows are not counted.
                while (iterator2.hasNext()) {
                    val model = iterator2.next()
                    if (model is NewsModel.NorPostItem || model is NewsModel.CommonNewsItem) {
                        newsCount++
                    }
                    // Example: with the header at 0 and the election item at 1, the 3rd news item
                    // is at index 4 and the 10th is at 11.
                    if (shortsVideoItem != null && newsCount == 3) {
                        intRef.element = i4
                    }
                    if (searchTags.isNotEmpty() && newsCount == 10) {
                        intRef2.element = i4
                    }
                    if (shortsVideoItem != null && intRef.element == -1 ||
                        searchTags.isNotEmpty() && intRef2.element == -1
                    ) {
                        i4++
                        continue
                    }
                    break
                }
                val videoIndex = intRef.element
                // With fewer than 3 news items the index stays -1 and no video is added. Adding
                // the video at index 5 moves the 10th item to 12, so the tag index is bumped to
                // match.
                if (videoIndex != -1) {
                    shortsVideoItem?.let {
                        newsItemList.add(videoIndex + 1, it)
                        if (intRef2.element != -1) {
                            intRef2.element++
                        }
                    }
                }
                if (intRef2.element != -1 && searchTags.isNotEmpty()) {
                    // The tags go right after the 10th news item, at index 13 in the example.
                    newsItemList.add(intRef2.element + 1, NewsModel.LableItem(searchTags))
                }
                newsLiveData.news = newsItemList
            }
            followNewsLiveData.postValue(newsLiveData)
        } catch (th: Throwable) {
            th.toString()
            CrashLogger.logException("getLocalNews", th)
        }
    }
