package com.telrenia.android.localnews.ui.task

/**
 * callback listener6
 */
suspend fun TaskActivity.initListenerCoroutine6() {
    // Reloads the task data.
    loadTasks()
}
