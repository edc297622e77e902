/*
 * Loads pages of related news on an IO coroutine, saves the items not blocked to the relate-news
 * table and the news repository, then posts the saved list to news. The inherited cursor and
 * finished fields hold the paging state between calls, and an empty cursor marks the first page.
 */
package app.relate

import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import app.api.ImmersiveReadRepository
import app.network.collectFlow
import app.news.view.NewsFeedViewModel
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.RelateNews
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 相关推荐
 */
class RelateNewsViewModel : NewsFeedViewModel() {

    fun loadNewsFeed(firstTS: Long) {
        // Returns when finished is false or the previous job is still running, so two loads never
        // overlap.
        if (!finished || job != null && job!!.isActive) {
            return
        }
        job = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val newsFlow = ImmersiveReadRepository.newsFeed<BaseResponse<PageResponse<News>>>(
                RequestParamsBuilder(this@RelateNewsViewModel, firstTS)
            ).catch {
                // On failure of the first page, fall back to the locally stored list
                if (TextUtils.isEmpty(cursor)) {
                    newsFeed(null)
                }
            }
            ImmersiveReadRepository.collectFlow(newsFlow) {
                newsFeed(it)
            }
        }
    }

    private suspend fun newsFeed(it: PageResponse<News>?) {
        val results = arrayListOf<NewsModel.CommonSmallItem>()
        it?.let {
            if (TextUtils.isEmpty(cursor)) {
                db.relateNewsDao().apply {
                    getAll()
                    getCount()
                }
            }
            // An empty token sets finished to false, and later loadNewsFeed calls then return at
            // once. A non-empty token keeps paging on and becomes the next cursor.
            if (TextUtils.isEmpty(it.token)) {
                finished = false
            } else {
                finished = true
                cursor = it.token
            }

            // Items from blocked users are dropped before both the table insert and the repository
            // update.
            it.list?.filter {
                !BlockUserHelper.isNewsBlocked(it)
            }?.map {
                RelateNews(it.newsId, it.resId)
            }?.also {
                db.relateNewsDao().insertAll(it)
            }
            it.list?.filter {
                !BlockUserHelper.isNewsBlocked(it)
            }?.also {
                it.forEach {
                    repository.insertOrUpdateNews(it)
                }
            }
        }

        // This also runs when the response is null, so a failed first page still posts the stored
        // rows. Those rows come from deleteAll and are filtered for blocked users again.
        results.addAll(
            db.relateNewsDao().deleteAll()
                .filter {
                    !BlockUserHelper.isNewsBlocked(it)
                }.map {
                    NewsModel.CommonSmallItem(it)
                })
        // postValue is needed because this code runs on an IO thread.
        news.postValue(results)
    }
}
