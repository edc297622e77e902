/*
 * Backs a news detail screen. It loads the opened news, the related and recommended lists, shorts
 * videos, the first page of comments, an election head-to-head row, and favor toggles, and posts
 * each result into LiveData that the screen observes. Requests run in viewModelScope on
 * Dispatchers.IO through ImmersiveReadRepository, so results are published with postValue. Fetched
 * news is written to repo first, and the row read back from repo is what gets posted. Several
 * loaders share detailNewsData through alias getters, while fullNewsData stays a separate stream,
 * and handlePageResponse uses favoredIds and shownNewsIds to leave items out.
 */
package app.newsdetail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.requestFlow as apiFlow
import app.api.request as collectApi
import app.api.UserManager
import app.json.GsonProvider as GsonUtils
import app.network.safeApiCall as apiResult
import app.news.view.SingleEvent
import app.retry.ExceptionFilter as ErrorFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import app.util2.BlockUserHelper
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.news.home.FollowViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.DetailNewsReqRecord
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.FavorNewsResp
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

class NewsDetailViewModel : FollowViewModel() {

    val newsList = MutableLiveData<List<News>>()
    val recommendList = MutableLiveData<List<News>>()
    val shortsList = MutableLiveData<List<News>>()
    /**
     * A copy-on-write list, so the contains checks in handlePageResponse on an IO coroutine
     * iterate a snapshot even if ids are added from another thread at the same time.
     */
    val shownNewsIds = CopyOnWriteArrayList<Long>()

    /**
     * Receives 1 after a successful addCollection and 0 after a successful cancelCollection.
     */
    val favorCountData = MutableLiveData<Int>()
    val followStateData = MutableLiveData<Int>()
    val fullNewsData = MutableLiveData<SingleEvent<News>>()
    /**
     * An event holding null means the load failed or the response had no news.
     */
    val detailNewsData = MutableLiveData<SingleEvent<News>>()
    val newsInfoData = MutableLiveData<News>()
    /**
     * Ids dropped from the fetched page in handlePageResponse before it is stored.
     */
    val favoredIds = ArrayList<Long>()
    val commentsData = MutableLiveData<PageResponse<Comment>>()
    var currentNews: News? = null

    // GUESS: the tree holds no body for this; only its call site
    val currentPush = MutableLiveData<List<CommentModel>>()

    var lastNewsKey = ""
    var isFirstLoad = true

    var shortsVideo: ParagraphModel.ShortsVideoItem? = null
    var electionCandidate: ParagraphModel.ElectionCandidateH2hModel? = null
    /**
     * Suspends until the request finishes. The success callback copies the news into a local, and
     * the error callback does nothing, so a failure returns null.
     */
    private suspend fun getNewsInfoById(
        newsId: Long
    ): News? {
        var newsInfo: News? = null
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.apiFlow { it.getNewsInfo(newsId) },
            RetryPolicy(true, ErrorFilter { e -> e is CancellationException }),
            {},
            { newsInfo = it.news }
        )
        return newsInfo
    }

    /**
     * Returns null when safeApiCall reports an error, when the list is null or empty, or when
     * anything throws. Otherwise the item wraps the stored rows of at most the first 8 unblocked
     * entries, so the count can drop below 8.
     */
    private suspend fun getShortsVideo(): ParagraphModel.ShortsVideoItem? {
        var videoItem: ParagraphModel.ShortsVideoItem? = null
        try {
            val pageResponse = ImmersiveReadRepository.apiResult { it.getShortsVideos() }

            val baseResponse = pageResponse.response as BaseResponse<PageResponse<News>>?
            val data: PageResponse<News>? = baseResponse?.data

            val response = data?.list
            val error = pageResponse.error
            if (error == null && !response.isNullOrEmpty()) {
                response.toString()
                response.size
                // Blocked entries are filtered after take(8), not before. With 10 entries where 2
                // of the first 8 are blocked, this gives 6 items, not 8.
                val videoNews = response.take(8).filter {
                    BlockUserHelper.isNewsBlocked(it).not()
                }
                val tempList = arrayListOf<News>()
                videoNews.forEach { news ->
                    news.resetNewsId()
                    news.type = "video"
                    repo.insertOrUpdateNews(news)
                    // The stored row is added instead of the response object, and an entry whose
                    // lookup returns null is skipped.
                    repo.getNewsByNewsId(news.newsId)?.let {
                        tempList.add(it)
                    }
                }
                videoItem = ParagraphModel.ShortsVideoItem(tempList)
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
        }
        return videoItem
    }

    // GUESS: the tree holds no body for this; only its call site
    fun updateNews(news: News) {
        currentNews = news
    }

    /**
     * The flag describes the current state: false sends addCollection and true sends
     * cancelCollection. Either way, the user's favor count is replaced with the one in the
     * response. A null id or count returns at once without sending a request.
     */
    fun favorNews(
        newsId: Long?, favorCount: Int?, isFavorAction: Boolean
    ) {
        newsId ?: return
        favorCount ?: return
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            if (!isFavorAction) {
                ImmersiveReadRepository.collectApi(
                    ImmersiveReadRepository.apiFlow { it.addCollection(CommonNewsIdReq(newsId, favorCount)) }
                ) { favorResp: FavorNewsResp ->
                    UserManager.updateFavorCount(favorResp.favorCount)
                    favorCountData.postValue(1)
                }
            } else {
                ImmersiveReadRepository.collectApi(
                    ImmersiveReadRepository.apiFlow { it.cancelCollection(CommonNewsIdReq(newsId, favorCount)) }
                ) { favorResp: FavorNewsResp ->
                    UserManager.updateFavorCount(favorResp.favorCount)
                    favorCountData.postValue(0)
                }
            }
        }
    }

    /**
     * Fetches the news by server id, stores it, and posts the stored row with timeLine and follow
     * state merged in.
     */
    fun getFullContentNews(
        newsId: Long, loadCache: Boolean, isNeedCache: Boolean, shortsComment: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ImmersiveReadRepository.request(
                ImmersiveReadRepository.apiFlow { it.getNewsInfo(newsId) },
                RetryPolicy(true, object : ErrorFilter {
                    override fun filter(e: Throwable): Boolean = e is CancellationException
                }),
                { detailNewsData.postValue(SingleEvent(null)) },
                { newsInfoRsp: NewsInfoRsp ->
                    val tempData = newsInfoRsp.news
                    if (tempData == null) {
                        detailNewsData.postValue(SingleEvent(null))
                        return@request
                    }
                    // Runs before the write, so whatever it sets is saved with the row.
                    tempData.detailNewsSetContent()
                    // isNeedCache picks insertOrUpdateNews, and otherwise upsertNews is used.
                    if (isNeedCache) {
                        repo.insertOrUpdateNews(tempData)
                    } else {
                        repo.upsertNews(tempData)
                    }
                    // The posted news is the stored row, not the response. timeLine is copied from
                    // the response, and followed from the media's follow status when both rows
                    // exist.
                    val dbNews = repo.getNewsByNewsId(tempData.newsId)
                    dbNews?.timeLine = tempData.timeLine
                    dbNews?.timeLine
                    val yeeSubInfo = repo.loadMediaNews(tempData.mediaId)
                    if (yeeSubInfo != null && dbNews != null) {
                        dbNews.followed = yeeSubInfo.followStatus
                    }
                    newsInfoRsp.news?.shortToString()
                    detailNewsData.postValue(SingleEvent(dbNews))
                }
            )
        }
    }

    /**
     * Requests only page 1, with the object type and id sent as strings. A failure posts null so
     * observers can tell it apart from an empty page.
     */
    fun loadDetailComments(news: News) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ImmersiveReadRepository.request(
                ImmersiveReadRepository.apiFlow {
                    it.getCommentList(
                        hashMapOf(
                            "obj_type" to news.objType.toString(),
                            "news_id" to news.newsId.toString(),
                            "page_no" to "1"
                        )
                    )
                },
                RetryPolicy(true, object : ErrorFilter {
                    override fun filter(e: Throwable): Boolean = e is CancellationException
                }),
                { commentsData.postValue(null) },
                { pageResponse: PageResponse<Comment> ->
                    pageResponse.toString()
                    commentsData.postValue(pageResponse)
                }
            )
        }
    }

    /**
     * Stores the unblocked, not-yet-favored news of a fetched page and records them against the
     * parent news and this model's toString() key. It then reads the cached recommendations back,
     * prepends morning/night news on the first load, drops ids already shown, and posts the result
     * to recommendList.
     */
    suspend fun handlePageResponse(
        news: News, response: PageResponse<News>, isFirstLoad: Boolean
    ) {
        response.list?.size
        // A null list skips both the storage step and the record insert, but the cached list is
        // still read and posted.
        val records = response.list?.filter {
            BlockUserHelper.isNewsBlocked(it).not()
        }?.filter {
            favoredIds.contains(it.newsId).not()
        }?.map {
            it.resetNewsId()
            repo.insertOrUpdateNews(it)
            DetailNewsReqRecord(
                it.newsId, news.newsId, toString(), it.resId
            )
        }
        if (records != null) {
            repo.insertDetailReqRecords(records)
        }

        // Cached recommendations: by day for history news, otherwise by news id and this model's key
        val newsKey = toString()
        news.shortToString()
        // Starts empty, so a database failure leaves only the morning/night news, if any.
        var cachedList: List<News> = ArrayList()
        try {
            val historyNews = news.isHistoryNews
            val newsDb = repo.db
            cachedList = if (historyNews) {
                newsDb.newsDao().loadHistoryNews(news.dayTime)
            } else {
                newsDb.newsDao().loadDetailNews(news.newsId, newsKey)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cachedList.size

        // Rows with pushGroup 4 and rows from blocked authors are never posted.
        val tempData = cachedList.filter {
            it.pushGroup != 4
        }.filter {
            BlockUserHelper.isNewsBlocked(it).not()
        }.toMutableList()

        if (isFirstLoad) {
            // Morning/night news ids are stored in MMKV as an indexed array of JSON values
            val key = "morning_night_news"
            val morningNightIds = ArrayList<Long>()
            var tempValue: String? = ""
            try {
                // The count comes from the _array_index entry, and entries key0 through
                // key(count-1) are each parsed as a JSON long. Empty entries are skipped.
                val size = MmkvHelper.getInt("${key}_array_index")
                for (i in 0 until size) {
                    tempValue = MmkvHelper.getString("$key$i")
                    if (!TextUtils.isEmpty(tempValue)) {
                        val gson = GsonUtils.getGson()
                        morningNightIds.add(gson.fromJson<Long>(tempValue, object : TypeToken<Long>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                // Any read or parse failure is reported to Crashlytics with the key and the last
                // raw value. Then every indexed entry and the index itself are removed, so the
                // next first load does not hit the same data. Failures during this cleanup are
                // ignored.
                try {
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("User", UserManager.currentUser?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key $key, tempValue $tempValue, class ${Long::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val mmkv = MMKV.defaultMMKV()
                    val size = MmkvHelper.getInt("${key}_array_index")
                    for (i in 0 until size) {
                        mmkv.removeValueForKey("$key$i")
                    }
                    mmkv.removeValueForKey("${key}_array_index")
                } catch (e2: Exception) {
                    e2.toString()
                }
            }
            // The entry at index 0 is skipped. Each later one is inserted at position 0, which
            // reverses their order: ids [A, B, C] put C first, then B, then the cached rows.
            morningNightIds.forEachIndexed { index, newsId ->
                if (index != 0) {
                    repo.getNewsByNewsId(newsId)?.let {
                        if (BlockUserHelper.isNewsBlocked(it).not()) {
                            tempData.add(0, it)
                        }
                    }
                }
            }
        }

        // Excludes ids already in shownNewsIds, the list also exposed as relateNewsIds.
        val unshownList = tempData.filter {
            shownNewsIds.contains(it.newsId).not()
        }
        val result = ArrayList<News>()
        result.addAll(unshownList)
        tempData.size
        tempData.size
        recommendList.postValue(result)
    }

    companion object {
        /**
         * Held in the companion, so one map keyed by news id is shared by every instance of this
         * model.
         */
        val favorCache = HashMap<Long, Boolean>()

        /** News ids whose reading report is in flight (ReadingReportsCoroutine), shared the same way. */
        val reportingNews = HashMap<Long, Boolean>()
    }

    /** The news the detail screen opened by its stored row id (NewsDetailActivity's autoId). */
    val newsData = MutableLiveData<News?>()

    /** The loaders by news id, of a post and of a discussion all post their news to detailNewsData. */
    val newsByIdData get() = detailNewsData
    val postData get() = detailNewsData
    val discussData get() = detailNewsData

    /**
     * The full news of the content fragments (NewsContentFragment's dispatchNewsData and its news
     * observer): a stream of its own beside detailNewsData, as CardNewsContentFragment observes both.
     * On the same stream, the detail's two observers took turns consuming each event, and the one
     * that saw it consumed asked again, without end.
     */
    val newsLiveData get() = fullNewsData

    /** The full news by its server id (getNewsInfoById), posted to fullNewsData; null when the request fails. */
    fun loadNews(newsId: Long, loadCache: Boolean, isNeedCache: Boolean, shortsComment: Boolean) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // Unlike getFullContentNews, nothing is written to repo here. detailNewsSetContent
            // runs only on a non-null result, and a failed request posts an event holding null.
            fullNewsData.postValue(SingleEvent(getNewsInfoById(newsId)?.apply { detailNewsSetContent() }))
        }
    }

    fun loadNewsByAutoId(autoId: Long) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // Looks up the locally stored row by its row id, not the server news id, and posts
            // null if repo returns none.
            newsData.postValue(repo.getNews(autoId))
        }
    }

    fun loadNewsById(newsId: Long, loadCache: Boolean) {
        // Always passes isNeedCache as true, so the response is saved with insertOrUpdateNews.
        getFullContentNews(newsId, loadCache, true, false)
    }

    fun loadPost(newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // Runs the post loader with this model as its target, inside the same IO scope as the
            // other loads.
            UserContentNewsCoroutine(newsId, this@NewsDetailViewModel).invokeSuspend()
        }
    }

    fun loadDiscuss(newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            getElectionContentNews(newsId)
        }
    }

    /** The repository and the loaders' other names for what stands above. */
    val repository get() = repo
    val dbNewsRepository get() = repo
    suspend fun loadShortsVideos() = getShortsVideo()
    suspend fun processNewsList(news: News, response: PageResponse<News>, isFirstLoad: Boolean) =
        handlePageResponse(news, response, isFirstLoad)

    /** The news-open report (NewsOpenAction through submitNewsOpen) with its entrance and push code. */
    suspend fun reportRead(news: News, from: String?, dataSource: String?) =
        submitNewsOpen(news, this, from, dataSource)

    /** The news's read history (is_read and last_read_time, which the history list reads): markReadNews. */
    suspend fun saveHistory(news: News) = markReadNews(news, this)

    /** The related news (RelatedNewsObserver) and their ids, which the recommendations leave out. */
    val relateNewsLiveData get() = newsList
    val relateNewsIds get() = shownNewsIds

    /**
     * The election head-to-head row of a continued read: the candidates' h2h (the same request as
     * the election screen's), made into the row by ElectionResponseContinuation; null on failure.
     */
    suspend fun getElection(newsId: Long): ParagraphModel.ElectionCandidateH2hModel? {
        // Works as an out parameter: toElectionCandidate fills element on success. If the request
        // fails, the error callback leaves it untouched and null is returned.
        val model = kotlin.jvm.internal.Ref.ObjectRef<ParagraphModel.ElectionCandidateH2hModel>()
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.apiFlow { it.getElectionPersonH2H(hashMapOf()) },
            RetryPolicy(true, ErrorFilter { e -> e is CancellationException }),
            {},
            { rsp: com.telrenia.android.localnews.network.rsp.CandidateH2hResp -> rsp.toElectionCandidate(model) }
        )
        return model.element
    }

    /**
     * The error callback of the post and discussion loads.
     * GUESS: as getFullContentNews's error, an event carrying null tells the observers the load ended.
     */
    fun onElectionContentError(newsId: Long) {
        // Posts the same empty event that getFullContentNews posts on error, on the shared
        // detailNewsData stream.
        detailNewsData.postValue(SingleEvent(null))
    }
}
