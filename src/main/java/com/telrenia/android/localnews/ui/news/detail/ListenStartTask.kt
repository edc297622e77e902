package com.telrenia.android.localnews.ui.news.detail

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched in MainScope when the listen button of the detail toolbar starts TTS. */
class ListenStartTask(
    private val activity: NewsDetailActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // GUESS: the tree holds no body for this; only its call site
    }
}
