/*
 * Drives a paged candidate news list from ElectionViewModel. onPrepare and refreshData reset the
 * paging fields and reload from the first page. loadMore fetches the next page with those fields
 * left as they are. observeData pushes each emitted list into the adapter, and onResumed logs a
 * show event whose "From" value comes from the hosting activity's intent.
 */
package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import com.telrenia.android.localnews.ui.base.NewsListFragment
import app.util2.AnalyticsReporter

class ElectionCandidateFragment : NewsListFragment() {
    private val viewModel by viewModels<ElectionViewModel>()

    override fun onPrepare() {
        viewModel.apply {
            // Any running load is cancelled before the paging fields are reset, then loading
            // restarts with an empty token and candidateHasMore set to true.
            candidateNewsJob?.cancel()
            candidateHasMore = true
            candidateNextToken = ""
            loadCandidateAndNews()
        }
    }

    override fun observeData() {
        viewModel.candidateFeed.observe(this) { action ->
            adapter?.submitList(action)
        }
    }

    override fun refreshData() {
        viewModel.apply {
            // Same reset sequence as onPrepare: cancel, restore candidateHasMore and an empty
            // token, then reload.
            candidateNewsJob?.cancel()
            candidateHasMore = true
            candidateNextToken = ""
            loadCandidateAndNews()
        }
    }

    override fun loadMore() {
        // Continues from whatever candidateNextToken and candidateHasMore the previous load left
        // behind.
        viewModel.loadCandidateAndNews()
    }

    override fun onResumed() {
        activity?.also {
            // A missing extra defaults to 0 and is reported as "icon". A value of 5 is reported as
            // "NewsDetail", and any other value, for example 3, is reported as "Other".
            val from = it.intent.getIntExtra("election_activity_from", 0)
            when (from) {
                0 -> {
                    AnalyticsReporter.reportEventWithParams(
                        "Election_Candidates_Show",
                        "From", "icon"
                    )
                }
                5 -> {
                    AnalyticsReporter.reportEventWithParams(
                        "Election_Candidates_Show",
                        "From", "NewsDetail"
                    )
                }
                else -> {
                    AnalyticsReporter.reportEventWithParams(
                        "Election_Candidates_Show",
                        "From", "Other"
                    )
                }
            }
        }
    }
}
