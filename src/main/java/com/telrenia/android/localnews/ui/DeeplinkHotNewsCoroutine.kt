/*
 * Waits 500 ms without blocking a thread, then starts the hot news screen from the main activity.
 */
package com.telrenia.android.localnews.ui

import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import kotlinx.coroutines.delay

class DeeplinkHotNewsCoroutine(private val activity: MainActivity) {
  suspend fun run() {
    delay(500)
    HotNewsActivity.HotNewsLauncher.start(
      activity,
      "GG_DDL",
    )
  }
}
