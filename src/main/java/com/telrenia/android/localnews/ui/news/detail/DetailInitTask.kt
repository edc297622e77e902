package com.telrenia.android.localnews.ui.news.detail

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched on the IO dispatcher once the news detail screen has set up its handlers. */
class DetailInitTask(
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // GUESS: the tree holds no body for this; only its call site
    }
}
