/*
 * Saves each news of a recommendation page, records it for the popup and posts the first unblocked
 * candidate to newsInfoData.
 */
package app.newsdetail

import app.util2.BlockUserHelper
import com.telrenia.android.localnews.model.PopRecommendShowNews
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.model.News

/**
 * Stores the recommended news of [page] and posts the first one that is not blocked.
 */
suspend fun popupRecommendCollector(viewModel: NewsDetailViewModel, page: PageResponse<News>) {
    val dao = viewModel.database.newsDao5()
    page.list?.forEach { news ->
        viewModel.newsRepository.insertOrUpdateNews(news)
        val record = PopRecommendShowNews(news.newsId, 0, 0)
        // When an earlier record is returned, its show value is carried into the new record.
        dao.deleteByMediaId(news.newsId)?.let {
            record.show = it.show
        }
        dao.insertPopRecommend(record)
        news.toString()
    }
    // Blocked news are dropped; only the first remaining one has its count updated and is posted.
    val unblockedNews = dao.deleteByScreenStatus(0).filter {
        !BlockUserHelper.isNewsBlocked(it)
    }
    if (unblockedNews.isNotEmpty()) {
        val firstNews = unblockedNews[0]
        dao.updateNewsCounts(firstNews.newsId)
        // postValue lets this run off the main thread.
        viewModel.newsInfoData.postValue(firstNews)
        firstNews.toString()
    }
}
