/*
 * Converts one page of a news category into feed items without blocked users' posts and posts the
 * result to hotNewsLiveData.
 */
package app.news.home

import app.util2.BlockUserHelper
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.NewsCategory

/**
 * 加载 [category] 分类新闻并发布到 hotNewsLiveData
 */
suspend fun NewsViewModel.getPreferenceNewsCoroutine(pageFlag: Int, data: NewsLiveData, category: NewsCategory) {
        // Page 0 is passed to the repository as the first-page flag.
        val z = pageFlag == 0
        val newsList = newsRepository.loadNewsPage(category.id, z)
        val destination = newsList
            .filter { !BlockUserHelper.isBlocked(it) }
            .map { news ->
                if (news.objType == ObjTypeEnum.Post.type) {
                    news.getRealPostContent()
                    NewsModel.NorPostItem(news)
                } else {
                    NewsModel.CommonNewsItem(news)
                }
            }
        category.toString()
        data.loadKey = 2
        // An empty result, including when every item was blocked, marks the page noNetWork and
        // still posts it.
        data.noNetWork = destination.isEmpty()
        data.news = destination
        more = true
        hotNewsLiveData.postValue(data)
    }
