/*
 * Waits ten seconds, then asks FCMService's token helper to update the FCM token.
 */
package app.splash

import com.telrenia.android.localnews.service.FCMService
import kotlinx.coroutines.delay

internal suspend fun delayedFcmInitJob() {
    delay(10000L)
    val previousToken = FCMService.tokenUpdating
    FCMService.FcmTokenHelper.updateFcmToken()
}
