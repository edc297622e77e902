/*
 * Runs the search-word rotation shared by all SearchTextSwitcher instances. Every call registers
 * its switcher, but once hasPending is set, later callers return right away and rely on the loop
 * that is already running to refresh their switcher.
 */
package com.telrenia.android.localnews.widget

import kotlinx.coroutines.delay
import app.follow.NewsHotKeyRepository

internal class RunAnimCoroutine(private val switcher: SearchTextSwitcher) {
    // Rotates the shared search word every 3 seconds while any switcher is registered
    internal suspend operator fun invoke() {
        SearchTextSwitcher.instances.add(switcher)
        if (SearchTextSwitcher.hasPending) {
            return
        }

        try {
            // The loop ends only when instances is emptied elsewhere; cancelling the coroutine
            // during delay also ends it.
            while (SearchTextSwitcher.instances.isNotEmpty()) {
                SearchTextSwitcher.hasPending = true
                runCatching {
                    val searchWords = NewsHotKeyRepository.searchWords.toList()
                    // An index of -1 restarts at 0; otherwise it steps and wraps, so with 4 words
                    // index 3 becomes 0. With no words, the modulo by zero throws and onFailure
                    // handles it, while a 0 index on an empty list gives "".
                    SearchTextSwitcher.pendingIndex = if (SearchTextSwitcher.pendingIndex == -1) {
                        0
                    } else {
                        (SearchTextSwitcher.pendingIndex + 1) % searchWords.size
                    }
                    val searchWord = searchWords.getOrNull(SearchTextSwitcher.pendingIndex) ?: ""
                    SearchTextSwitcher.currentWord = searchWord
                    SearchTextSwitcher.SwitcherRefresher.refreshAll()
                }.onFailure {
                    it.printStackTrace()
                    // Resetting to -1 makes the next pass start again at the first word.
                    SearchTextSwitcher.pendingIndex = -1
                    SearchTextSwitcher.SwitcherRefresher.refreshAll()
                }
                delay(3000L)
            }
        } finally {
            // Cleared once the loop ends or is cancelled, so the next caller starts a new loop.
            SearchTextSwitcher.hasPending = false
        }
    }
}
