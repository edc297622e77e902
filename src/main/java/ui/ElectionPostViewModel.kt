/*
 * Loads election discussion posts page by page from the network, caches them in the local database
 * and publishes a display list with ad and footer items mixed in. loadElectionPost lets only one
 * request run at a time; an empty token marks the first page, whose response clears the cached
 * group before new posts are stored. postDiscussNews records the next-page token, saves the posts,
 * then rebuilds the whole list for the group from the database and posts it to newsLiveData. A
 * null group stands for the POST_DISCUSS type throughout.
 */
package ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.mycontent.ActionLambda
import app.share.MixedActionLambda
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.election.ElectionNewType
import com.telrenia.android.localnews.model.election.ElectionNews
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository
import app.network.collectFlow as collectWith
import app.network.requestFlow
import app.util2.BlockUserHelper
import app.util2.DeviceModelHelper
import app.util2.CoroutineErrorHandler as MyCoroutinesExceptionHandler

class ElectionPostViewModel : ViewModel() {

    val newsDb by lazy { NewsDb.getInstance() }

    /**
     * Kept so a second call returns early while a request is still running.
     */
    var loadJob: Job? = null
    val newsLiveData = MutableLiveData<List<NewsModel>>()
    /**
     * Next-page cursor taken from the last response; while empty, a load takes the first-page
     * path.
     */
    var token: String = ""
    /**
     * Becomes false once a response has no token, after which every load returns at once.
     */
    var hasMore = true

    fun loadElectionPost(keyword: String? = null, group: Int? = null) {
        if (!hasMore) {
            return
        }
        if (loadJob != null && loadJob!!.isActive) {
            return
        }
        // First page: uses MixedActionLambda and wipes the cached group, while later pages use
        // ActionLambda and only append.
        if (TextUtils.isEmpty(token)) {
            loadJob = viewModelScope.launch(Dispatchers.IO + MyCoroutinesExceptionHandler) {
                val newsFlow = ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<PageResponse<News>>>(
                    MixedActionLambda(7, this@ElectionPostViewModel, keyword)
                ).catch { e ->
                    e.message
                }
                ImmersiveReadRepository.collectWith(newsFlow, null) {
                    // First page: clear the cached posts of this group before storing the new ones
                    if (group == null) {
                        newsDb.electionNewsDao().deleteByType(ElectionNewType.POST_DISCUSS.value)
                    } else {
                        newsDb.electionNewsDao().deleteByType(group)
                    }
                    postDiscussNews(it, group)
                }
            }
            return
        }
        loadJob = viewModelScope.launch(Dispatchers.IO + MyCoroutinesExceptionHandler) {
            val newsFlow = ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<PageResponse<News>>>(
                ActionLambda(7, this@ElectionPostViewModel, keyword)
            ).catch { e ->
                e.message
            }
            ImmersiveReadRepository.collectWith(newsFlow, null) {
                postDiscussNews(it, group)
            }
        }
    }

    /**
     * A null response skips the token update and saving but still rebuilds the list from the
     * database and posts it.
     */
    private suspend fun postDiscussNews(response: PageResponse<News>?, group: Int? = null) {
        response?.let { list ->
            if (TextUtils.isEmpty(list.token)) {
                hasMore = false
            } else {
                hasMore = true
                token = list.token
            }
            if (!list.list.isNullOrEmpty()) {
                val size = list.list.size
                val localList = list.list
                savePostNews(localList, group)
            }
        }
        val newsModelsTemp = arrayListOf<NewsModel>()
        var adCount = 0
        var count = 0
        val interval = 5
        val list = if (group == null) {
            fetchByGroup(ElectionNewType.POST_DISCUSS.value)
        } else {
            fetchByGroup(group)
        }
        // An ad after the first shown post, then a follow-up ad every few posts
        list.forEach {
            // Posts from blocked users are dropped without advancing count, so they never shift ad
            // positions.
            val userBlocked = BlockUserHelper.isUserBlocked(it.realElectionContent?.userId ?: 0)
            if (userBlocked) return@forEach
            if (count == 1) {
                newsModelsTemp.add(NewsModel.AdItem("Election_Dabate_First"))
            }
            // Ads are inserted before the next post: the first before post 2, follow-ups when
            // count is 6, 11, 16, so before posts 7, 12, 17.
            val index = count - 1
            if (index != 0 && index % interval == 0) {
                ++adCount
                // On legacy devices the follow-up ad is left out but adCount still rises, so later
                // ad names keep their numbers.
                val inTestGroup = DeviceModelHelper.isLegacyDevice
                if (!inTestGroup) {
                    newsModelsTemp.add(NewsModel.AdItem("Election_Dabate_followup_" + adCount))
                }
            }

            if (!userBlocked) {
                newsModelsTemp.add(NewsModel.ElectionDiscussItem(it))
                count++
            }
        }
        // The footer is added only when something is shown and the last page has been reached.
        if (newsModelsTemp.isNotEmpty() && !hasMore) {
            newsModelsTemp.add(NewsModel.BottomItem(""))
        }
        // postValue is used because this runs on the IO dispatcher, not the main thread.
        newsLiveData.postValue(newsModelsTemp)
    }

    /** The stored posts of a group, in the order their ids were stored. */
    private suspend fun fetchByGroup(group: Int): List<News> {
        val repository = DbNewsRepository(newsDb)
        // Ids whose news row is missing are dropped by mapNotNull.
        return newsDb.electionNewsDao().queryNewsIds(group).mapNotNull { repository.getNewsByNewsId(it) }
    }

    private suspend fun savePostNews(list: List<News>, group: Int? = null) {
        val temList = ArrayList<ElectionNews>()
        // Only posts with election content get a group link, though every post in the list is
        // inserted into the news table.
        val newsTemp = list.filter { it.electionContent != null }
        newsTemp.forEach {
            // The id is replaced before insertion, so the stored news row and its group link share
            // the election content's newsId.
            it.newsId = it.electionContent!!.newsId
            if (group == null) {
                val news = ElectionNews(
                    it.newsId, ElectionNewType.POST_DISCUSS.value, it.resId
                )
                temList.add(news)
            } else {
                val news = ElectionNews(it.newsId, group, it.resId)
                temList.add(news)
            }
        }
        list.forEach {
            newsDb.newsDao().insertNews(it)
        }
        // Links are written after the news rows so that fetchByGroup can resolve every stored id.
        newsDb.electionNewsDao().insertNewsIds(temList)
    }
}
