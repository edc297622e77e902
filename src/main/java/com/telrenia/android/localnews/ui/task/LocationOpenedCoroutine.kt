package com.telrenia.android.localnews.ui.task

suspend fun TaskActivity.locationOpenedCoroutine() {
    // Reloads the task data.
    loadTasks()
}
