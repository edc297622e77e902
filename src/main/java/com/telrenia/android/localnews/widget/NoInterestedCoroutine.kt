/*
 * Marks a news item as not interesting. Unless its type is "historyToday", it sets interest to 1,
 * saves the item through DbNewsRepository and posts a NoInterestedEvent carrying the news id. It
 * then reports the item to the server on a new IO scope, going from NoInterestedReportBlock
 * through ApiRequest.execute to NoInterestedPostBlock, which calls markUninterested. invoke
 * returns once the report is launched, not when it completes.
 */
package com.telrenia.android.localnews.widget

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository
import app.network.RequestHelper as ApiRequest
import app.util2.NewsCoroutines

internal class NoInterestedCoroutine(private val news: News) {
    suspend operator fun invoke() {
        // 兴趣化处理
        if (news.type != "historyToday") {
            news.interest = 1
            DbNewsRepository.saveHistoryToday(news)
            val eventViewModel = EventViewModelProvider.getEventViewModel()
            val event = NoInterestedEvent(newsId = news.newsId)
            // When no event view model exists, the safe call skips posting, but the item is still
            // saved and reported.
            eventViewModel?.post(false, NoInterestedEvent::class.java.name, event)
        }

        // This scope has no parent job, so cancelling the caller does not cancel the report, and
        // exceptionHandler receives its failures.
        CoroutineScope(
            Dispatchers.IO + NewsCoroutines.exceptionHandler
        ).launch { NoInterestedReportBlock(news = news).invoke() }
    }

    internal class NoInterestedReportBlock(private val news: News) {
        suspend operator fun invoke() {
            ApiRequest.execute(ImmersiveReadRepository) {
                NoInterestedPostBlock(news).invoke(this)
            }
        }

        internal class NoInterestedPostBlock(
            private val news: News
        ) {
            suspend operator fun invoke(scope: NewsApi): Any? {
                val params = HashMap<String, String>()
                val objType = news.objType
                // Post maps to "1", Discuss to "2" and any other type to "0"; for example, a
                // Discuss item with id 42 sends obj_type=2 and news_id=42.
                params["obj_type"] =
                    if (objType == ObjTypeEnum.Post.type)
                        "1"
                    else if (objType == ObjTypeEnum.Discuss.type)
                        "2"
                    else "0"
                params["news_id"] = "${news.newsId}"
                return scope.markUninterested(params = params)
            }
        }
    }
}
