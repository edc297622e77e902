/*
 * Stores the paused state of FcmNotifyManager.getAllLockPushOrder (step label, working list, last
 * result) and calls that method again when the coroutine resumes.
 */
package app.fcm

import kotlin.coroutines.Continuation
import gp.ContinuationImpl

class LockPushOrderContinuation(
    val manager: FcmNotifyManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label = 0
    var list: ArrayList<NoticesData>? = null
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return manager.getAllLockPushOrder(this)
    }
}
