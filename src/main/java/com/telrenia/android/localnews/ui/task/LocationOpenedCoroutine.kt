package com.telrenia.android.localnews.ui.task

suspend fun TaskActivity.locationOpenedCoroutine() {
    // Reloads the task data through the companion, passing this activity.
    TaskActivity.loadTaskData(this)
}
