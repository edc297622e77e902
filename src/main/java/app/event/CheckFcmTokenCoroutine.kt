/*
 * Suspend block for launch that asks FCMService to refresh the push token.
 */
package app.event

import com.telrenia.android.localnews.service.FCMService
import kotlinx.coroutines.CoroutineScope

class CheckFcmTokenCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FCMService.updateFcmToken()
    }
}
