/*
 * Waits six seconds, then calls onShowAdTimeout unless the activity's isAdShown is already true.
 */
package app.splash

import kotlinx.coroutines.delay

/**
 * 展示广告的超时处理（6秒）
 * 若广告仍未展示则调用 onShowAdTimeout
 */
class ShowAdDelay(private val activity: BaseSplashActivity) {
    suspend fun run() {
        delay(6000)

        if (activity.isAdShown) {
            return
        }
        activity.onShowAdTimeout()
    }
}
