package com.telrenia.android.localnews.ui.news.offline

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the offline screens hand to the download. */
object AppCoroutines {
    // GUESS: the tree holds no body for this; only its call site
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
