package com.telrenia.android.localnews.ui.news.detail

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched in the app scope on a TTSPlayEvent while TTS is playing. */
class ListenStateTask(
    private val activity: NewsDetailActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // GUESS: the tree holds no body for this; only its call site
    }
}
