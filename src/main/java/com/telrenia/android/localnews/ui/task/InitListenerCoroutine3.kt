package com.telrenia.android.localnews.ui.task

suspend fun TaskActivity.initListenerCoroutine3() {
    // Refreshes the sign-in status.
    loadSignInConfig()
}
