/*
 * Estimates the size of the news cache and emits it as one Long. It sums each stored item's
 * deduced storage size, then scales that sum by the table's row count divided by the number of
 * rows loaded.
 */
package app.news.home

import com.telrenia.android.localnews.db.NewsDao
import kotlinx.coroutines.flow.FlowCollector

suspend fun NewsCacheFlowCoroutine(collector: FlowCollector<Long>, viewModel: MeViewModel) {
    val newsDao = viewModel.db.newsDao()
    val allNews = newsDao.getAllNews()
    val newsCount = newsDao.getNewsCount()
    val newsCacheSize = allNews.sumOf { it.deduceStorageSize() }.toLong()
    // An empty table or a zero total gives 0, which avoids dividing by a list size of zero; for
    // example, 4 rows counted, 4 loaded and a sum of 1200 gives 1200.
    val rate = if (newsCacheSize == 0.toLong() || allNews.isEmpty()) {
        0L
    } else {
        ((newsCount / allNews.size.toFloat()) * newsCacheSize).toLong()
    }
    collector.emit(rate)
}

// The news table's rows and row count under the names this job calls (NewsDao.getAllNewsArray,
// NewsDao.countNews).
private fun NewsDao.getAllNews() = getAllNewsArray().toList()

private fun NewsDao.getNewsCount() = countNews()
