/*
 * Works out a login flag on the IO dispatcher, or takes true at once when isLoginChecked is set,
 * then hands the badge, activity, acc and flag to RefreshBadgeCoroutine.
 */
package com.telrenia.android.localnews.ui

import com.google.android.material.badge.BadgeDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.task.AllTaskDoneCoroutine
import app.task.isLoginChecked
import app.util2.NewsCoroutines

suspend fun MainActivity.refreshBadge(b: BadgeDrawable, acc: Int) {
    // The IO check only runs while the flag is not yet set
    val isLogin = if (isLoginChecked) true else withContext(
        Dispatchers.IO + NewsCoroutines.exceptionHandler
    ) { AllTaskDoneCoroutine.allTaskDone() }
    // Both steps share the exception handler; only this second one runs on the main dispatcher.
    withContext(
        NewsCoroutines.exceptionHandler + Dispatchers.Main
    ) { RefreshBadgeCoroutine(b, this@refreshBadge, acc, isLogin).run() }
}
