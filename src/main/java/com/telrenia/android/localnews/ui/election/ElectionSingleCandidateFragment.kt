/*
 * Shows one candidate's detail and related news. The candidate id comes from the host activity's
 * intent, and 0, or a missing extra, turns loading off. onPrepare cancels the view model's job,
 * resets its paging fields and loads; loadMore continues without a reset; feed results go to
 * loadDataCompleted.
 */
package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.base.NewsListFragment

class ElectionSingleCandidateFragment : NewsListFragment() {
    private val viewModel: ElectionViewModel by viewModels()

    private var candidateId: Int = 0

    override fun initView() {
        activity?.let {
            // A missing extra gives 0.
            candidateId = it.intent.getIntExtra("intent_election_candidate_id", 0)
        }
        from = "election_candidate_detail"
        super.initView()
    }

    override fun onPrepare() {
        if (candidateId == 0) {
            return
        }
        viewModel.singleCandidateJob?.cancel(null)
        viewModel.singleCandidateHasMore = true
        viewModel.singleCandidateNextToken = ""
        viewModel.loadSingleCandidateAndNews(candidateId)
    }

    override fun refreshData() {
        onPrepare()
    }

    override fun loadMore() {
        if (candidateId == 0) {
            return
        }
        viewModel.loadSingleCandidateAndNews(candidateId)
    }

    override fun onResumed() {
        // No event is reported when the candidate is not in the cache, for example when the id is
        // 0.
        ElectionViewModel.CandidateCache.getCandidateById(candidateId)?.let {
            AnalyticsReporter.reportEventWithParams("Election_CandidatesDetails_Show", "from", it.name)
        }
    }

    override fun observeData() {
        viewModel.singleCandidateFeed.observe(this, this::loadDataCompleted)
    }
}
