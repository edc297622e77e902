package com.telrenia.android.localnews.ui.news.detail

import app.newsdetail.NewsDetailViewModel
import app.newsdetail.ReadingReportsCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The read report of a news opened in the detail screen ([objType] is the news' kind; the report
 * goes by id), sent once through ReadingReportsCoroutine.
 */
class ReadReportTask(
    private val newsId: Long,
    private val objType: Int,
    private val viewModel: NewsDetailViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        ReadingReportsCoroutine.readingReports(viewModel, newsId)
    }
}
