package com.google.firebase.installations

import com.telrenia.android.localnews.ui.base.NewsListFragment

/**
 * The news lists' commit callback of submitList (kind 1 EventNewsListFragment, 2
 * ElectionScheduleFragment, 3 MissingChildFragment, all NewsListFragments): when the committed list
 * came from a pull-to-refresh, it is shown from its top, as the For You feed's commit callback does.
 */
class ScrollTopOnRefresh(private val refreshed: Boolean, private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (refreshed) {
            (target as NewsListFragment).binding?.newsList?.scrollToPosition(0)
        }
    }
}
