/*
 * Shows a news list for the wanted-criminal section, fed by DetailPagesViewModel. The
 * swipe-refresh spinner doubles as the loading flag. Every reload calls loadData and then refresh.
 * observeData replaces the adapter's items with each emitted list and stops the spinner.
 */
package com.telrenia.android.localnews.ui.home.en

import androidx.fragment.app.viewModels
import com.telrenia.android.localnews.ui.base.NewsListFragment
import app.ui.binding.FragmentNewsListBinding
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import wanted.DetailPagesViewModel

class WantedCriminalFragment : NewsListFragment() {

    val viewModel by viewModels<DetailPagesViewModel>()

    override fun shouldLoadData(): Boolean {
        // A load is allowed unless the spinner is already running; a null binding or swipeRefresh
        // also allows it.
        return (binding as FragmentNewsListBinding?)?.swipeRefresh?.isRefreshing != true
    }

    override fun needsLoadingState(): Boolean {
        return (binding as FragmentNewsListBinding?)?.swipeRefresh?.isSwipeIndicatorVisible() == true
    }

    override fun onPrepare() {
        (binding as FragmentNewsListBinding?)?.swipeRefresh?.isRefreshing = true
        // Clears the old rows before reloading, so stale entries never show under the spinner.
        newsAdapter?.setItems(emptyList())
        viewModel.loadData()
        viewModel.refresh()
    }

    override fun refreshData() {
        viewModel.loadData()
        viewModel.refresh()
    }

    override fun loadMore() {
        // Paging only calls refresh and skips loadData.
        viewModel.refresh()
    }

    override fun onResumed() {
        AnalyticsReporter.reportEvent("SafetyWarning_Wanted_Show")
    }

    override fun observeData() {
        viewModel.dataLiveData.observe(this) { list ->
            (binding as FragmentNewsListBinding?)?.swipeRefresh?.isRefreshing = false
            newsAdapter?.setItems(list)
        }
    }
}
