package com.telrenia.android.localnews.ui.news.detail

/** The floating listen button's animator (handed to the float window's settings as n). */
class TtsFloatAnimator {
    // GUESS: the tree holds no body for this; only its call site
}
