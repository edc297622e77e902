package com.tradplus.crosspro.ui

import android.view.View
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment

/**
 * Scrambled compiler-made click listener; kind picks the body: the search screens' no-network
 * retry (SearchContentFragment builds kind 2, SearchNewsFragment.showNoNetwork kind 3).
 * GUESS: the tree holds no body for either; the retry loads again what the screen shows: the
 * content tab through its own reload (onPrepare), the news list by searching the current key again
 * from the first page, as a new key does (UiActionHandler kind 18).
 */
class e_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as SearchContentFragment).onPrepare()
            3 -> (target as SearchNewsFragment).run {
                showNoNetwork(false)
                viewModel.getSearchNews(searchKey, true, isTagSearch)
            }
        }
    }
}
