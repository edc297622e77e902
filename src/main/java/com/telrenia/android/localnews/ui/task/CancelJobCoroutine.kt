/*
 * Cancels the auto-slide job if one is set; null is skipped.
 */
package com.telrenia.android.localnews.ui.task

/**
 * 取消协程
 */
fun TaskActivity.cancelJobCoroutine() {
    autoSlideJob?.cancel()
}
