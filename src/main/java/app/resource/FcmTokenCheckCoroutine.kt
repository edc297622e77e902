package app.resource

import com.telrenia.android.localnews.service.FCMService

class FcmTokenCheckCoroutine {
    /**
     * Any exception from the token update propagates to the caller.
     */
    suspend operator fun invoke() {
        FCMService.updateFcmToken()
    }
}
