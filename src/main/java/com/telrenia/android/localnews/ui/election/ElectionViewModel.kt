package com.telrenia.android.localnews.ui.election

import app.api.ApiClient as NewsRepository
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.collectFlow as collectResult
import be.fetch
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
import app.util2.MmkvHelper
import ui.EventCallback
import ui.PeopleIdRequest
import ui.TokenPeopleIdRequest
import java.util.concurrent.CancellationException

class ElectionViewModel : ViewModel() {

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = _loadingState

    companion object {
        /**
         * Reads and writes must use the same key so that loadCandidate sees what saveCandidates
         * stored.
         */
        fun getCandidates(): ArrayList<ElectionCandidate> =
            MmkvHelper.getList("mmkv_key_candidates", ElectionCandidate::class.java)

        fun saveCandidates(list: List<ElectionCandidate>) {
            MmkvHelper.putList("mmkv_key_candidates", list)
        }
    }

    fun loadCandidate() {
        viewModelScope.launch {
            val cand = getCandidates()
            // The network is queried only while the cache is empty. A non-empty cached list is
            // reported as loaded without being refreshed.
            if (cand.isEmpty()) {
                NewsRepository.collectWithRetry(
                    NewsRepository.fetch(NewsListQuery(5)),
                    RetryPolicy(true, object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean {
                            return e is CancellationException
                        }
                    }),
                    EventCallback(this@ElectionViewModel, 0)
                ) { result: CandidateResp ->
                    val list = result.list
                    // A null or empty result is not saved, so the cache stays empty and the next
                    // call fetches again.
                    if (!list.isNullOrEmpty()) {
                        saveCandidates(list)
                        _loadingState.postValue(true)
                    } else {
                        _loadingState.postValue(false)
                    }
                }
            } else {
                _loadingState.postValue(true)
            }
        }
    }

    @Volatile
    var candidateNextToken = ""
    @Volatile
    var candidateNewsResponse: PageResponse<Any>? = null

    @Volatile
    var candidateDetail: ElectionCandidateDetail? = null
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

    @Volatile
    var singleCandidateToken = ""

    fun loadSingleCandidateNews(candidateId: Int, candidate: ElectionCandidate?, loadMore: Boolean) {
        if (!loadMore) {
            viewModelScope.launch {
                val detailFlow = NewsRepository.fetch(PeopleIdRequest(candidateId))
                    .catch {
                        it.message
                    }
                val newsFlow = NewsRepository.fetch(TokenPeopleIdRequest(candidateId))
                    .catch {
                        it.message
                        // On failure, hand on an empty page that keeps the last known token
                        emit(BaseResponse(0, "", PageResponse<Any>().apply {
                            this.token = singleCandidateToken
                        }, ""))
                    }
                // zip emits only when both flows emit. A failed detail request emits nothing, so
                // no state is updated, while a failed news request still lets the detail through
                // with the placeholder page.
                detailFlow.zip(newsFlow) { a, b -> Pair(a, b) }
                    .collect {
                        val second = it.second
                        candidateDetail = it.first.data
                        // After a failed news request the placeholder carries the previous token,
                        // so the token stays the same instead of being cleared.
                        singleCandidateToken = second.data?.token.orEmpty()
                        applySingleCandidate(second.data, candidateDetail, candidate)
                    }
            }
        } else {
            // Loading more does not fetch the detail again. It reuses candidateDetail from the
            // last first-page load, which is still null if no such load has finished.
            viewModelScope.launch {
                val newsFlow = NewsRepository.fetch(
                    NewsIdOrElectionRequest(candidateId, 1, this@ElectionViewModel)
                ).catch { it.message }
                NewsRepository.collectResult(newsFlow) { page: PageResponse<Any> ->
                    applySingleCandidate(page, candidateDetail, candidate)
                }
            }
        }
    }

    fun requestCandidateNews(candidateId: Int) {
        viewModelScope.launch {
            val newsFlow = NewsRepository.fetch(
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

    private suspend fun applySingleCandidate(
        pageResponse: PageResponse<Any>?,
        candidate: ElectionCandidateDetail?,
        candidate1: ElectionCandidate?,
    ) {
        _candidateDetailState.emit(candidate)
        _candidateDetailNews.emit(pageResponse)
        val data = pageResponse?.data
        // The candidate is published only when the page has no news, whether it is null or empty.
        if (data.isNullOrEmpty()) {
            _candidateFlow.emit(candidate1)
        }
    }

    private suspend fun loadSummaryNews(type: Int) {
        _summaryType.emit(type)
    }

    private suspend fun applyCandidateNews(it: PageResponse<Any>) {
        // The whole page is kept so later calls can read it, and its token marks the next call as
        // a follow-up page.
        candidateNewsResponse = it
        candidateNextToken = it.token.orEmpty()
        _candidateDetailNews.emit(it)
    }
}
