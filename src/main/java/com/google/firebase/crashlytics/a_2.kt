package com.google.firebase.crashlytics

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.widget.webview.NestedScrollingNewsWebView

/**
 * The app's merged listener under a scrambled name, chosen by its target: SearchNewsFragment's
 * pull to refresh, and NewsContentWebFragment's page scroll.
 */
class a_2(val target: Any?) : SwipeRefreshLayout.OnRefreshListener,
    NestedScrollingNewsWebView.OnScrollChangedCallback {
    override fun onRefresh() {
        when (target) {
            // GUESS: the tree holds no body for it; a refresh searches the current key again from
            // the first page, as a new key does (UiActionHandler kind 18).
            is SearchNewsFragment -> target.viewModel.getSearchNews(target.searchKey, true, target.isTagSearch)
            else -> {}
        }
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        when (target) {
            // GUESS: the tree holds no body for it; the page's own scroll is the one
            // checkScrollThreshold reads with fromWebView = true (the list's listener passes false).
            is NewsContentWebFragment -> target.checkScrollThreshold(true)
            else -> {}
        }
    }
}
