package com.telrenia.android.localnews.ui.news.offline

/** The build flags the offline settings screen reads. */
object AppBuildConfig {
    // GUESS: the tree holds no body for this; only its call site (a release build: not a test)
    const val IS_TEST: Boolean = false
}
