/*
 * Fills the given live-data holder with news feeds loaded from the local repository, as the
 * fallback when the For You feed fails. Post entries become post items and all other entries
 * become common news items.
 */
package app.news.home

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum

suspend fun ForyouNewsFailCoroutine(viewModel: NewsViewModel, liveData: NewsLiveData) {
    val newsFeeds = viewModel.newsRepository.loadNewsFeeds()
    val newsList = newsFeeds.filterNotNull().map {
        if (it.objType == ObjTypeEnum.Post.type) {
            it.realPostContent
            NewsModel.NorPostItem(it)
        } else {
            NewsModel.CommonNewsItem(it)
        }
    }

    liveData.apply {
        loadKey = 2
        // The holder is marked as no-network only when no stored item is left after nulls are
        // filtered out.
        noNetWork = newsList.isEmpty()
        news = newsList
    }
    viewModel.canLoadLocal = true
    viewModel.localNewsLiveData.postValue(liveData)
}
