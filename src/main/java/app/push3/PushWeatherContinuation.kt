/*
 * Holds resume state for PushNotifyTask.pushDeepLinkWeather; invokeSuspend stores the result and
 * re-enters that method with itself.
 */
package app.push3

import com.telrenia.android.localnews.core.push.task.PushNotifyTask

class PushWeatherContinuation(val notifyTask: PushNotifyTask) {
    var savedTask: PushNotifyTask? = null
    var result: Any? = null
    var label = 0

    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag the continuation as resumed
        label = label or Int.MIN_VALUE
        return notifyTask.pushDeepLinkWeather(this)
    }
}
