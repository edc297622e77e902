/*
 * Loads the post feed page by page and turns it into list items for the screen. loadNewsFeed runs
 * one request at a time on the IO dispatcher and passes each page, or null after a failed first
 * request, to buildNewsFeed. buildNewsFeed stores the page, reads back the whole stored feed, adds
 * a recommended-subjects item and ads, and posts the result to news. The shared cursor and
 * finished fields link the two methods: an empty cursor marks the first page, and further loads
 * run only while finished is true.
 */
package app.post

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.api.ApiClient as RequestHelper
import app.api.NewsApi
import app.dialog.ViewActionHandler
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.network.collectFlow as collectRequest
import app.network.requestFlow
import app.news.view.NewsFeedViewModel
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import ads3.AdManager
import ads3.AdPosition
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PostFeed
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.SubjectResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PostFeedViewModel : NewsFeedViewModel() {

    val subjects = arrayListOf<SubjectResp>()

    suspend fun loadSubjects(): List<SubjectResp> {
        return withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // The recommended subjects, requested once and then served from subjects
            // (getRecommendSubject).
            getRecommendSubject()
        }
    }

    /**
     * A null result skips all storing, so the items are rebuilt from what is already stored.
     */
    private suspend fun buildNewsFeed(result: PageResponse<News>?) {
        val list = arrayListOf<NewsModel>()
        result?.let { page ->
            // First page: reset the locally stored post feed
            if (TextUtils.isEmpty(cursor)) {
                db.postFeedDao().let {
                    it.insert(); it.deleteAll()
                }
            }
            // An empty token sets finished to false, so loadNewsFeed requests nothing more; any
            // other token becomes the cursor for the next page.
            if (TextUtils.isEmpty(page.token)) finished = false else {
                finished = true
                cursor = page.token
            }

            page.list?.filter { !BlockUserHelper.isNewsBlocked(it) }?.map {
                PostFeed(it.newsId, it.resId)
            }
                ?.let { db.postFeedDao().insertAll(ArrayList(it)) }

            page.list?.filter { !BlockUserHelper.isNewsBlocked(it) }?.map {
                it.objType = ObjTypeEnum.Post.type
                repository.insertOrUpdateNews(it)
            }

            logi(tag) { "page: ${page.list?.size}" }
        }

        // The whole stored feed is read back (each stored id as its stored news) and filtered
        // again, so items blocked after being stored are hidden too.
        val feedList = db.postFeedDao().queryAll().mapNotNull { repository.getNewsByNewsId(it.newsId) }
            .filter { !BlockUserHelper.isNewsBlocked(it) }
        logi(tag) { "feeds: ${feedList.size}" }

        val items = arrayListOf<NewsModel>()
        feedList?.forEachIndexed { index, item ->
            items.add(NewsModel.NorPostItem(item))
        }

        val subjects = loadSubjects()
        if (subjects.isNotEmpty()) {
            // With fewer than 10 posts the subjects item goes last; otherwise it goes at index 10,
            // so with 25 posts it follows the tenth post.
            if(items.size < 10){
                items.add(NewsModel.RecommendSubjectItem(loadSubjects()))
            }else{
                items.add(10, NewsModel.RecommendSubjectItem(loadSubjects()))
            }
        }

        // list is still empty here, and only list, not items, is posted below.
        AdManager.addAdItemsByPosition(list, items, 0, AdPosition.POST_FEED)

        logi(tag){"news input: ${list.size}"}
        news.postValue(list)
    }

    fun loadNewsFeed() {
        // Returns while an earlier request is still active, so one page is never requested twice
        // at once.
        if (!finished || job?.isActive == true) return
        job = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val newsFlow = RequestHelper.requestFlow<NewsApi, BaseResponse<PageResponse<News>>>(ViewActionHandler(this@PostFeedViewModel, 9))
                .catch {
                    loge(tag) { "loadNewsFeed error: ${it.message}" }
                    // Only a failed first-page load rebuilds the feed, showing the stored posts; a
                    // failure on a later page posts nothing new.
                    if (TextUtils.isEmpty(cursor)) {
                        buildNewsFeed(null)
                    }
                }
            RequestHelper.collectRequest(newsFlow) {
                buildNewsFeed(it)
            }
        }
    }
}
