package com.telrenia.android.localnews.ui.news.detail

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched on the IO dispatcher for push action 60 (listen to the news). */
class PushListenTask(
    private val activity: NewsDetailActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // GUESS: the tree holds no body for this; only its call site
    }
}
