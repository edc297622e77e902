/*
 * Holds the resume state for PushNotifyTask.fcmCachePushTask, which passes this object back to
 * itself to resume its cached-push loop.
 */
package app.push3

import com.telrenia.android.localnews.core.push.task.PushNotifyTask

class FcmCachePushContinuation(val notifyTask: PushNotifyTask) {
    var index = 0

    var savedTask: PushNotifyTask? = null
    var iterator: Iterator<*>? = null

    var result: Any? = null
    var label = 0

    /**
     * Stores the resumed value, then re-enters fcmCachePushTask with this object so it continues
     * from label.
     */
    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag the continuation as resumed
        label = label or Int.MIN_VALUE
        return PushNotifyTask.fcmCachePushTask(notifyTask, null, 0, this)
    }
}
