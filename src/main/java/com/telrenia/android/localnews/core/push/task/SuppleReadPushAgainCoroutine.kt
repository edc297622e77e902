package com.telrenia.android.localnews.core.push.task

import app.util2.Analytics

/**
 * Takes no input. All handling is delegated to Analytics.handleDeepLinkPush.
 */
suspend fun SuppleReadPushAgainCoroutine() {
    Analytics.handleDeepLinkPush()
}
