package com.telrenia.android.localnews.ui.news.detail

/** The floating listen button's view listener (handed to the float window's settings as m). */
class TtsFloatViewListener(private val activity: NewsDetailActivity) {
    // GUESS: the tree holds no body for this; only its call site
}
