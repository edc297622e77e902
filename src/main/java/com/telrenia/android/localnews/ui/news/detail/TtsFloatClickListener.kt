package com.telrenia.android.localnews.ui.news.detail

import android.view.View

/** The click on the floating listen button the detail screen sets up. */
class TtsFloatClickListener(private val activity: NewsDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // GUESS: the tree holds no body for this; only its call site
    }
}
