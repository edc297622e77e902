/*
 * Suspends for ten seconds, then calls initPlatforms on the imported ad utility.
 */
package com.telrenia.android.localnews.ui

import ad.novamob.NovamobAdUtil as AdPlatforms
import kotlinx.coroutines.delay

class DelayedRatingCoroutine {
  suspend fun run() {
    delay(10000)
    AdPlatforms.initPlatforms()
  }
}
