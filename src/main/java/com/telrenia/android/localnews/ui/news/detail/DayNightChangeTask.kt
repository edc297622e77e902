package com.telrenia.android.localnews.ui.news.detail

import app.newsdetail.DayNightRecreateContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After a day/night switch, recreates the detail screen once another screen is in front. */
class DayNightChangeTask(
    private val activity: NewsDetailActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        DayNightRecreateContinuation(activity).run()
    }
}
