/*
 * Shows the missing-children list in a swipe-refresh news list backed by a fragment-scoped
 * SafetyWarningViewModel. onPrepare and refreshData reset the view model before loading, but
 * loadMore calls the loader without a reset. Each liveData emission stops the spinner and gives
 * the list to the adapter.
 */
package com.telrenia.android.localnews.ui.home.en

import androidx.fragment.app.viewModels
import com.telrenia.android.localnews.ui.base.NewsListFragment
import detailpages.SafetyWarningViewModel
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible

class MissingChildFragment : NewsListFragment() {

    private val viewModel by viewModels<SafetyWarningViewModel>()

    override fun shouldLoadData(): Boolean {
        // True when the binding is null or no refresh is running.
        return binding?.swipeRefresh?.isRefreshing != true
    }

    override fun needsLoadingState(): Boolean {
        return binding?.swipeRefresh?.isSwipeIndicatorVisible() == true
    }

    override fun onPrepare() {
        binding?.swipeRefresh?.isRefreshing = true
        // Empties the visible list so old rows are not shown before the first emission.
        newsAdapter?.submitList(emptyList())
        viewModel.reset()
        viewModel.loadMissingChildren()
    }

    override fun refreshData() {
        viewModel.reset()
        viewModel.loadMissingChildren()
    }

    override fun onResumed() {
        AnalyticsReporter.reportEvent("SafetyWarning_MissingChildren_Show")
    }

    override fun observeData() {
        viewModel.liveData.observe(this) {
            // Every emission, including an empty list, ends the spinner that onPrepare started.
            binding?.swipeRefresh?.isRefreshing = false
            newsAdapter?.setItems(it)
        }
    }

    override fun loadMore() {
        viewModel.loadMissingChildren()
    }
}
