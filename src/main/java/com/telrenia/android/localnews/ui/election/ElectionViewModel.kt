/*
 * Builds three election feeds: a schedule feed, a candidate summary feed and a single-candidate
 * feed. Each feed fetches a page from the server, stores the news that is not blocked in the local
 * database under a type tag, then rebuilds the whole list from that cache with header and ad items
 * and posts it to LiveData. Each feed keeps its own next-page token, has-more flag and Job. A load
 * is skipped while that Job is active, and no more loads happen once the server returns an empty
 * token. The companion object keeps the candidate list in MMKV, and the later methods publish
 * candidate detail and news pages through StateFlows instead of LiveData.
 */
package com.telrenia.android.localnews.ui.election

import app.api.ApiClient as NewsRepository
import app.api.request as collectWithRetry
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.collectFlow as collectResult
import app.network.requestFlow as fetch
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.election.ElectionCandidateDetail
import com.telrenia.android.localnews.model.election.ElectionNewType
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.CandidateResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.newsdetail.NewsIdOrElectionRequest
import app.newsdetail.NewsListQuery
import ui.EventCallback
import ui.PeopleIdRequest
import ui.TokenPeopleIdRequest
import java.util.concurrent.CancellationException
import ads3.AdManager
import ads3.AdPosition
import app.api.ApiClient
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.CandidateDetailResp
import app.api.UserManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.election.ElectionNews
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.model.election.ElectionVoteResult
import com.tencent.mmkv.MMKV
import json.JsonHelper as GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import app.network.requestFlow
import app.util2.MmkvHelper as MMKVUtils
import app.util2.BlockUserHelper as NewsFilter
import app.util2.coroutineExceptionHandler as exceptionHandler

class ElectionViewModel : ViewModel() {
    /**
     * Opened lazily, so the database instance is first requested on the first load or save rather
     * than when the ViewModel is built.
     */
    private val db by lazy { NewsDb.getInstance() }
    val scheduleFeed = MutableLiveData<List<NewsModel>>()
    /**
     * An empty token marks the first page. applyScheduleFeed overwrites it only with a non-empty
     * server token, and once scheduleHasMore turns false loadScheduleAndNews does nothing more.
     */
    var scheduleNextToken = ""
    var scheduleHasMore = true
    var scheduleJob: Job? = null
    /**
     * Provides the header items of the schedule feed. It is replaced only by a first-page list
     * load; the next-page and detail paths reuse whatever it already holds.
     */
    val schedules = ArrayList<ElectionSchedule>()
    val candidateFeed = MutableLiveData<List<NewsModel>>()
    var candidateNextToken = ""
    var candidateHasMore = true
    var candidateNewsJob: Job? = null

    val singleCandidateFeed = MutableLiveData<List<NewsModel>>()
    var singleCandidateNextToken = ""
    var singleCandidateHasMore = true
    var singleCandidateJob: Job? = null
    /**
     * Filled by the first-page single-candidate loads and reused unchanged for later pages, so
     * next-page feeds keep the same header.
     */
    var candidateDetail: ElectionCandidateDetail? = null

    val loadingState = MutableLiveData<Boolean>()
    var h2hQuery = ""
    /**
     * Refilled by the head-to-head request. loadCandidateAndNews checks that it is non-empty to
     * decide whether the batch of setup requests can be skipped.
     */
    val h2hCandidates = ArrayList<ElectionCandidate>()
    val relatedCandidates = ArrayList<ElectionCandidate>()
    var searchKeyword = ""
    var voteResult: ElectionVoteResult? = null

    /**
     * A null response skips the token update and the save, and only rebuilds the feed from the
     * cache. The list order is: the head-to-head item, the vote result item (only when the result
     * has entries), one fixed ad item, then the cached news with ads mixed in.
     */
    private suspend fun handleCandidateNewsResponse(response: PageResponse<News>?) {
        if (response != null) {
            if (TextUtils.isEmpty(response.token)) {
                candidateHasMore = false
            } else {
                candidateHasMore = true
                candidateNextToken = response.token
            }
            val results = response.list
            if (!results.isNullOrEmpty()) {
                // Blocked news is dropped before saving, and loadSummaryCandidates filters again
                // on read, so a user blocked later is also hidden.
                saveSummaryCandidateNews(results.filter { !NewsFilter.isBlocked(it) })
            }
        }
        val items = ArrayList<NewsModel>()
        items.add(NewsModel.ElectionCandidateH2hModel(h2hQuery, ArrayList(h2hCandidates)))
        val result = voteResult
        if (result != null && result.list.isNotEmpty()) {
            items.add(NewsModel.ElectionVoteResultModel(result))
        }
        items.add(NewsModel.AdItem("Election_VoteMap_First"))
        val local = loadSummaryCandidates()
        AdManager.addCommonNewsWithAds(items, local, AdPosition.CANDIDATE_FEED)
        // postValue is used because the callers run this on Dispatchers.IO.
        candidateFeed.postValue(items)
    }

    /**
     * Called before a first-page load so that entries cached for an earlier candidate or schedule
     * do not show up in the new feed.
     */
    private suspend fun deleteElectionNews(type: Int) {
        db.electionNewsDao().deleteByType(type)
    }

    private suspend fun handleSingleCandidateNewsResponse(
        response: PageResponse<News>?,
        detail: ElectionCandidateDetail?,
        candidate: ElectionCandidate?
    ) {
        if (response != null) {
            if (TextUtils.isEmpty(response.token)) {
                singleCandidateHasMore = false
            } else {
                singleCandidateHasMore = true
                singleCandidateNextToken = response.token
            }
            val results = response.list
            if (!results.isNullOrEmpty()) {
                saveSingleCandidateNews(results.filter { !NewsFilter.isBlocked(it) })
            }
        }
        val items = ArrayList<NewsModel>()
        // The header item and its ad appear only when both the detail and the cached candidate are
        // known. Otherwise the feed shows only the cached news.
        if (detail != null && candidate != null) {
            items.add(NewsModel.ElectionSingleCandidateItem(detail, candidate))
            items.add(NewsModel.AdItem("Election_Candidate_First"))
        }
        val local = loadSingleCandidateNews()
        AdManager.addCommonNewsWithAds(items, local, AdPosition.CANDIDATE_SINGLE_FEED)
        singleCandidateFeed.postValue(items)
    }

    /**
     * Reads the news ids tagged SUMMARY_CANDIDATE, then loads those news rows by id.
     */
    private suspend fun loadSummaryCandidates(): List<News> =
            db.newsDao().getNewsByIds(db.electionNewsDao().queryNewsIds(ElectionNewType.SUMMARY_CANDIDATE.value)).filter {
                !NewsFilter.isBlocked(it)
            }

    /**
     * isDetail picks the SCHEDULE_DETAIL tag instead of SCHEDULE, which keeps a schedule's detail
     * feed apart from the main schedule list in the same tables.
     */
    private suspend fun loadSchedules(isDetail: Boolean): List<News> {
        if (!isDetail) {
            return db.newsDao().getNewsByIds(db.electionNewsDao().queryNewsIds(ElectionNewType.SCHEDULE.value)).filter {
                !NewsFilter.isBlocked(it)
            }
        }
        return db.newsDao().getNewsByIds(db.electionNewsDao().queryNewsIds(ElectionNewType.SCHEDULE_DETAIL.value)).filter {
            !NewsFilter.isBlocked(it)
        }
    }

    private suspend fun loadSingleCandidateNews(): List<News> =
            db.newsDao().getNewsByIds(db.electionNewsDao().queryNewsIds(ElectionNewType.SINGLE_CANDIDATE.value)).filter {
                !NewsFilter.isBlocked(it)
            }

    /**
     * On the first page, cached candidates and head-to-head data lead straight to the news
     * request. Otherwise four setup requests run in parallel, and the feed is built from the cache
     * once they finish; this branch does not request news itself. Later pages always go to
     * requestCandidateNews.
     */
    fun loadCandidateAndNews() {
        if (candidateHasMore) {
            if (TextUtils.isEmpty(candidateNextToken)) {
                val job = candidateNewsJob
                if (job == null || !job.isActive) {
                    val candidates = getCandidates()
                    if (candidates.isNotEmpty() && h2hCandidates.isNotEmpty()) {
                        requestCandidateNews()
                    } else {
                        // Each setup flow swallows its error, so a failed request completes
                        // without emitting. Each successful request emits one Unit value from its
                        // map step.
                        candidateNewsJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                            val candidatesFlow = ApiClient.requestFlow { it.getElectionPeopleList() }
                                .catch { }
                                .map { MMKVUtils.putArray("mmkv_key_candidates", it.data?.list) }
                            val h2hFlow = ApiClient.requestFlow { it.getElectionPersonH2H(hashMapOf()) }
                                .catch { }
                                .map {
                                    h2hCandidates.clear()
                                    h2hCandidates.addAll(it.data?.list.orEmpty())
                                }
                            val voteFlow = ApiClient.requestFlow { it.getElectionVoteFinal() }
                                .catch { }
                                .map { voteResult = it.data }
                            val relatedFlow = ApiClient.requestFlow { it.getRelatedCandidates() }
                                .catch { relatedCandidates.clear() }
                                .map {
                                    relatedCandidates.clear()
                                    relatedCandidates.addAll(it.data?.list.orEmpty())
                                }
                            var finished = 0
                            // Counts one value per request whose result reaches its map step; the
                            // feed is built from the cache when the fourth arrives, or once every
                            // request has ended if any of them failed.
                            merge(candidatesFlow, h2hFlow, voteFlow, relatedFlow).collect {
                                finished++
                                // Show the feed once all four requests have answered
                                if (finished == 4) {
                                    handleCandidateNewsResponse(null)
                                }
                            }
                            // For example, if two requests fail, finished stops at 2 and the feed
                            // is built here, once, after the merge has completed.
                            if (finished < 4) {
                                handleCandidateNewsResponse(null)
                            }
                        }
                    }
                }
            } else {
                requestCandidateNews()
            }
        }
    }

    /**
     * There are three paths: the first page of the main list, a next page of the main list, and a
     * non-null scheduleId that loads the detail feed for that schedule. All three share
     * scheduleHasMore, scheduleNextToken and scheduleJob, so a detail load's token and flag also
     * govern the main list.
     */
    fun loadScheduleAndNews(position: Int, scheduleId: Int?) {
        if (scheduleHasMore) {
            if (scheduleId == null) {
                if (TextUtils.isEmpty(scheduleNextToken)) {
                    val job = scheduleJob
                    if (job == null || !job.isActive) {
                        scheduleJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                            // On failure this emits null so that zip still gets a value.
                            // applyScheduleFeed then keeps the token and flag and shows the cache.
                            val newsFlow = ApiClient.requestFlow { it.getElectionScheduleNews(hashMapOf("token" to "")) }
                                .map { it.data }
                                .catch { emit(null) }
                            val schedulesFlow = ApiClient.requestFlow { it.getElectionScheduleList() }
                                .map { it.data?.list.orEmpty() }
                                .catch { emit(ArrayList(schedules)) }
                            // zip pairs the single value from each request, so the feed is built
                            // once, with both the schedule list and the news page applied
                            // together.
                            schedulesFlow.zip(newsFlow) { list, response -> list to response }
                                .collect { (list, response) ->
                                    schedules.clear()
                                    schedules.addAll(list)
                                    applyScheduleFeed(response, position, false)
                                }
                        }
                    }
                } else {
                    val job = scheduleJob
                    if (job == null || !job.isActive) {
                        scheduleJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                            val newsFlow = ApiClient.requestFlow { it.getElectionScheduleNews(hashMapOf("token" to scheduleNextToken)) }
                                .catch { emit(BaseResponse(0, "", PageResponse<News>().apply { token = scheduleNextToken }, "")) }
                            ApiClient.collectResult(newsFlow) {
                                applyScheduleFeed(it, position, false)
                            }
                        }
                    }
                }
            } else {
                // The local value shadows the field, so the new Job is written through this.
                val scheduleJob = scheduleJob
                if (scheduleJob == null || !scheduleJob.isActive) {
                    this.scheduleJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                        deleteElectionNews(ElectionNewType.SCHEDULE_DETAIL.value)
                        // The detail feed always asks for the first page of that schedule, because
                        // its cache was just cleared.
                        val newsFlow = ApiClient.requestFlow { it.getElectionScheduleNews(hashMapOf("special_id" to scheduleId, "token" to "")) }
                            .catch { emit(BaseResponse(0, "", PageResponse<News>().apply { token = scheduleNextToken }, "")) }
                        ApiClient.collectResult(newsFlow) {
                            applyScheduleFeed(it, position, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * The candidate comes from the MMKV cache and is null if it is not cached. The first page
     * clears the SINGLE_CANDIDATE cache, then fetches the detail and the news one after the other.
     * The detail is collected first so candidateDetail is set before the news is handled. Later
     * pages reuse the stored detail.
     */
    fun loadSingleCandidateAndNews(candidateId: Int) {
        if (singleCandidateHasMore) {
            val candidate = getCandidateById(candidateId)
            if (TextUtils.isEmpty(singleCandidateNextToken)) {
                val job = singleCandidateJob
                if (job == null || !job.isActive) {
                    singleCandidateJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                        deleteElectionNews(ElectionNewType.SINGLE_CANDIDATE.value)
                        val detailFlow = ApiClient.requestFlow { it.getElectionPersonDetail(hashMapOf("people_id" to candidateId)) }
                            .catch { }
                        ApiClient.collectResult(detailFlow) {
                            candidateDetail = it.info
                        }
                        val newsFlow = ApiClient.requestFlow { it.getElectionPeopleNews(hashMapOf("people_id" to candidateId, "token" to "")) }
                            .catch { }
                        ApiClient.collectResult(newsFlow) {
                            handleSingleCandidateNewsResponse(it, candidateDetail, candidate)
                        }
                    }
                }
            } else {
                val job = singleCandidateJob
                if (job == null || !job.isActive) {
                    singleCandidateJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                        val newsFlow = ApiClient.requestFlow {
                            it.getElectionPeopleNews(hashMapOf("people_id" to candidateId, "token" to singleCandidateNextToken))
                        }.catch { }
                        ApiClient.collectResult(newsFlow) {
                            handleSingleCandidateNewsResponse(it, candidateDetail, candidate)
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the page after candidateNextToken, which is the first page while the token is
     * empty. It shares candidateNewsJob with the setup batch in loadCandidateAndNews, so it does
     * not start while that batch runs.
     */
    fun requestCandidateNews() {
        val job = candidateNewsJob
        if (job == null || !job.isActive) {
            candidateNewsJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val newsFlow = ApiClient.requestFlow { it.getElectionPeopleNews(hashMapOf("token" to candidateNextToken)) }
                    .catch { }
                ApiClient.collectResult(newsFlow) {
                    handleCandidateNewsResponse(it)
                }
            }
        }
    }

    /**
     * Inserts each news row, then the id entries tagged with the feed type. The load functions
     * read only ids that were saved this way.
     */
    private suspend fun saveSummaryCandidateNews(list: List<News>) {
        val entities = list.map {
            ElectionNews(it.newsId, ElectionNewType.SUMMARY_CANDIDATE.value, it.resId)
        }
        list.forEach {
            db.newsDao().insertNews(it)
        }
        db.electionNewsDao().insertNewsIds(entities)
    }

    suspend fun saveScheduleNews(list: List<News>, isDetail: Boolean) {
        val entities = list.map {
            if (isDetail) {
                ElectionNews(it.newsId, ElectionNewType.SCHEDULE_DETAIL.value, it.resId)
            } else {
                ElectionNews(it.newsId, ElectionNewType.SCHEDULE.value, it.resId)
            }
        }
        list.forEach {
            db.newsDao().insertNews(it)
        }
        db.electionNewsDao().insertNewsIds(entities)
    }

    suspend fun saveSingleCandidateNews(list: List<News>) {
        val entities = list.map {
            ElectionNews(it.newsId, ElectionNewType.SINGLE_CANDIDATE.value, it.resId)
        }
        list.forEach {
            db.newsDao().insertNews(it)
        }
        db.electionNewsDao().insertNewsIds(entities)
    }

    /**
     * The list is built as one item per schedule, carrying position and isDetail, then a first ad
     * item if there are any schedules, then the cached news with ads. For example, with two
     * schedules and isDetail false, the list starts with two schedule items and one ad item before
     * the news. In detail mode with no cached news, a bottom item is appended.
     */
    suspend fun applyScheduleFeed(response: PageResponse<News>?, position: Int, isDetail: Boolean) {
        if (response != null) {
            if (TextUtils.isEmpty(response.token)) {
                scheduleHasMore = false
            } else {
                scheduleHasMore = true
                scheduleNextToken = response.token
            }
            val results = response.list
            if (!results.isNullOrEmpty()) {
                saveScheduleNews(results.filter { !NewsFilter.isBlocked(it) }, isDetail)
            }
        }
        val items = ArrayList<NewsModel>()
        for (schedule in schedules) {
            items.add(NewsModel.ElectionScheduleItem(schedule, position, isDetail))
        }
        val pos = if (isDetail) AdPosition.SCHEDULE_DETAIL_FEED else AdPosition.SCHEDULE_FEED
        if (schedules.isNotEmpty()) items.add(NewsModel.AdItem(pos.firstAdPosition))
        val local = loadSchedules(isDetail)
        AdManager.addCommonNewsWithAds(items, local, pos)
        if (isDetail && local.isEmpty()) items.add(NewsModel.ElectionScheduleBottomItem(""))
        scheduleFeed.postValue(items)
    }

    /**
     * Companion members are shared by every instance, so all screens read and write one candidate
     * cache in MMKV.
     */
    companion object CandidateCache {
        /** Every cached candidate. */
        val candidates: ArrayList<ElectionCandidate>
            @JvmName("candidatesList") get() = getCandidates() // getCandidates() takes the plain JVM name

        fun saveCandidates(list: List<ElectionCandidate>) {
            MMKVUtils.putArray("mmkv_key_candidates", list)
        }

        /**
         * Parses the whole cache on each call and returns the first entry with that id, or null.
         */
        fun getCandidateById(id: Int): ElectionCandidate? {
            val list = getCandidates().filter { it.id == id }
            if (list.isNotEmpty()) {
                return list[0]
            }
            return null
        }

        /**
         * Reads an entry count, then one JSON string per index, skipping empty strings. If any
         * step throws, the error is reported with the last raw value and every entry plus the
         * count is removed, so the next call returns an empty list. For example, with a count of 3
         * and entry 1 malformed, this returns only entry 0 and the cache is cleared.
         */
        fun getCandidates(): ArrayList<ElectionCandidate> {
            val list = ArrayList<ElectionCandidate>()
            var tempValue = ""
            try {
                val size = MMKVUtils.getInt("mmkv_key_candidates_array_index")
                for (i in 0 until size) {
                    tempValue = MMKVUtils.getString("mmkv_key_candidates$i")
                    if (!TextUtils.isEmpty(tempValue)) {
                        val gson = GsonUtil.getGson()
                        list.add(gson.fromJson(tempValue, object : TypeToken<ElectionCandidate>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                // Report the broken cache and clear it
                try {
                    val instance = FirebaseCrashlytics.getInstance()
                    val user = UserManager.getUser()
                    // A missing user is recorded as an empty string.
                    instance.setCustomKey("User", user?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key mmkv_key_candidates, tempValue $tempValue, class ${ElectionCandidate::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val mmkv = MMKV.defaultMMKV()
                    val size = MMKVUtils.getInt("mmkv_key_candidates_array_index")
                    for (i in 0 until size) {
                        mmkv.removeValueForKey("mmkv_key_candidates$i")
                    }
                    mmkv.removeValueForKey("mmkv_key_candidates_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }
            return list
        }

        /**
         * Copies the follow flag onto every cached entry with the same id, then writes the whole
         * list back.
         */
        fun saveFollowState(candidate: ElectionCandidate) {
            val list = getCandidates()
            list.filter { it.id == candidate.id }.map {
                it.isFollow = candidate.isFollow
            }
            MMKVUtils.putArray("mmkv_key_candidates", list)
        }
    }


    /**
     * loadingState turns true when the cache already has candidates or the request saved a
     * non-empty list, and false when the request returned no candidates. The retry policy's filter
     * matches only CancellationException.
     */
    fun loadCandidate() {
        viewModelScope.launch {
            val cand = getCandidates()
            if (cand.isEmpty()) {
                NewsRepository.collectWithRetry(
                    NewsRepository.fetch<NewsApi, BaseResponse<CandidateResp>>(NewsListQuery(5)),
                    RetryPolicy(true, object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean {
                            return e is CancellationException
                        }
                    }),
                    EventCallback(this@ElectionViewModel, 0)
                ) { result: CandidateResp ->
                    val list = result.list
                    if (!list.isNullOrEmpty()) {
                        saveCandidates(list)
                        loadingState.postValue(true)
                    } else {
                        loadingState.postValue(false)
                    }
                }
            } else {
                loadingState.postValue(true)
            }
        }
    }

    /**
     * Holds the last page applied by applyCandidateNews. It is marked volatile so reads from other
     * threads see the latest page.
     */
    @Volatile
    var candidateNewsResponse: PageResponse<Any>? = null

    private val _candidateDetailState = MutableStateFlow<ElectionCandidateDetail?>(null)
    val candidateDetailState: StateFlow<ElectionCandidateDetail?>
        get() = _candidateDetailState
    val _candidateDetailNews = MutableStateFlow<PageResponse<Any>?>(null)
    val candidateDetailNews: StateFlow<PageResponse<Any>?>
        get() = _candidateDetailNews
    val _candidateFlow = MutableStateFlow<ElectionCandidate?>(null)
    val candidateFlow: StateFlow<ElectionCandidate?>
        get() = _candidateFlow
    val _summaryType = MutableStateFlow(0)
    val summaryType: StateFlow<Int>
        get() = _summaryType

    /**
     * The token of the last first-page single-candidate news. The fallback page reuses it when the
     * news request fails.
     */
    @Volatile
    var singleCandidateToken = ""

    /**
     * When loadMore is false, the detail and the first news page are zipped into one update. When
     * loadMore is true, only the next news page is fetched, and it is shown with the detail that
     * is already stored.
     */
    fun loadSingleCandidateNews(candidateId: Int, candidate: ElectionCandidate?, loadMore: Boolean) {
        if (!loadMore) {
            viewModelScope.launch {
                val detailFlow = NewsRepository.fetch<NewsApi, BaseResponse<CandidateDetailResp>>(PeopleIdRequest(candidateId))
                    .catch {
                        it.message
                    }
                val newsFlow = NewsRepository.fetch<NewsApi, BaseResponse<PageResponse<Any>>>(TokenPeopleIdRequest(candidateId))
                    .catch {
                        it.message
                        // On failure, hand on an empty page that keeps the last known token
                        emit(BaseResponse(0, "", PageResponse<Any>().apply {
                            this.token = singleCandidateToken
                        }, ""))
                    }
                detailFlow.zip(newsFlow) { a, b -> Pair(a, b) }
                    .collect {
                        val second = it.second
                        candidateDetail = it.first.data?.info
                        // A missing token becomes an empty string, so a fallback page without a
                        // token leaves singleCandidateToken empty.
                        singleCandidateToken = second.data?.token.orEmpty()
                        applySingleCandidate(second.data, candidateDetail, candidate)
                    }
            }
        } else {
            viewModelScope.launch {
                val newsFlow = NewsRepository.fetch<NewsApi, BaseResponse<PageResponse<Any>>>(
                    NewsIdOrElectionRequest(candidateId, 1, this@ElectionViewModel)
                ).catch { it.message }
                NewsRepository.collectResult(newsFlow) { page: PageResponse<Any> ->
                    applySingleCandidate(page, candidateDetail, candidate)
                }
            }
        }
    }

    /**
     * The summary type is emitted only while candidateNextToken is still empty, that is, before
     * the first page has been applied here.
     */
    fun requestCandidateNews(candidateId: Int) {
        viewModelScope.launch {
            val newsFlow = NewsRepository.fetch<NewsApi, BaseResponse<PageResponse<Any>>>(
                NewsIdOrElectionRequest(candidateId, 1, this@ElectionViewModel)
            ).catch { it.message }
            NewsRepository.collectResult(newsFlow) { page: PageResponse<Any> ->
                // The summary is loaded only for the first page
                if (TextUtils.isEmpty(candidateNextToken)) {
                    loadSummaryNews(ElectionNewType.SUMMARY_CANDIDATE.value)
                }
                applyCandidateNews(page)
            }
        }
    }

    /**
     * The detail and the page are always emitted. The plain candidate is emitted only when the
     * page has no news, so observers can show it in place of the list. StateFlow drops an emit
     * equal to its current value, so repeating the same value does not notify collectors again.
     */
    suspend fun applySingleCandidate(
        pageResponse: PageResponse<Any>?,
        candidate: ElectionCandidateDetail?,
        candidate1: ElectionCandidate?,
    ) {
        _candidateDetailState.emit(candidate)
        _candidateDetailNews.emit(pageResponse)
        val data = pageResponse?.list
        if (data.isNullOrEmpty()) {
            _candidateFlow.emit(candidate1)
        }
    }

    private suspend fun loadSummaryNews(type: Int) {
        _summaryType.emit(type)
    }

    /**
     * Stores the page and its token, turning a null token into an empty string. It emits on the
     * same StateFlow as applySingleCandidate, so collectors of candidateDetailNews see pages from
     * both paths.
     */
    private suspend fun applyCandidateNews(it: PageResponse<Any>) {
        candidateNewsResponse = it
        candidateNextToken = it.token.orEmpty()
        _candidateDetailNews.emit(it)
    }
}
