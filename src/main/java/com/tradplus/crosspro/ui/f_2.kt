package com.tradplus.crosspro.ui

import android.view.View
import app.search.doClearSearchHistory
import com.telrenia.android.localnews.ui.news.search.SearchActivity

/**
 * The app's merged click listener under a scrambled name, chosen by kind. Kind 2 hands the clicked
 * view to the function it wraps (ReadNewsActivity's rubbish action, a ViewEventHandler). Kind 3 is
 * SearchActivity's history delete: it clears the stored search history (GUESS: the tree holds no
 * body for it; doClearSearchHistory is the history's only clear). The tree holds no body for kind
 * 1 (LoadStateViewHolder's retry): that click does nothing.
 */
class f_2(val target: Any?, val kind: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as (Any?) -> Any?).invoke(view)
            3 -> doClearSearchHistory((target as SearchActivity).viewModel)
            else -> {}
        }
    }
}
