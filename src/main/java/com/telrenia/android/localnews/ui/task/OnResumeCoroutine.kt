/*
 * Coroutine body started from onResume that only calls verifyTask for the task activity.
 */
package com.telrenia.android.localnews.ui.task

import app.task.verifyTask

/**
 * onResume 中启动的协程
 */
suspend fun TaskActivity.onResumeCoroutine() {
    verifyTask()
}
