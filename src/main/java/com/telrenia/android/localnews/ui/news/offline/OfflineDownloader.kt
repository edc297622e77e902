package com.telrenia.android.localnews.ui.news.offline

import kotlin.coroutines.CoroutineContext

/** The offline news download, under the name the settings screen calls it by. */
typealias Offline = OfflineDownloader

/**
 * The offline news download that both offline screens start; [isDownloading] tells the list
 * screen to show its progress panel.
 */
object OfflineDownloader {

    var isDownloading: Boolean = false

    // GUESS: the tree holds no body for this; only its call site
    suspend fun download(context: CoroutineContext) {
    }
}
