package com.google.firebase.crashlytics

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment

/**
 * The app's merged listener under a scrambled name, chosen by its target: SearchNewsFragment's
 * pull to refresh.
 */
class a_2(val target: Any?) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (target) {
            // GUESS: the tree holds no body for it; a refresh searches the current key again from
            // the first page, as a new key does (UiActionHandler kind 18).
            is SearchNewsFragment -> target.viewModel.getSearchNews(target.searchKey, true, target.isTagSearch)
            else -> {}
        }
    }
}
