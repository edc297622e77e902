package com.telrenia.android.localnews.core.push.task

import app.util2.AnalyticsReporter

/**
 * Takes no input. All handling is delegated to AnalyticsReporter.handleDeepLinkPush.
 */
suspend fun SuppleReadPushAgainCoroutine() {
    AnalyticsReporter.handleDeepLinkPush()
}
