package com.telrenia.android.localnews.widget.scrollbar

import android.view.View

/** A scrollbar drawn by a view of its own; hostView is that view (its size and resources). */
interface ScrollbarView {
    fun hostView(): View
}
