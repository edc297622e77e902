/*
 * Continuation object for NewsMelteVanHelper.a. Each resumption records the delivered value and
 * re-enters a with this object.
 */
package app.syvonex

import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import kotlin.coroutines.Continuation
import gp.ResultContinuationImpl as ContinuationImpl

/**
 * Keeps the state of NewsMelteVanHelper.a across suspensions; the pending iterator and
 * collections survive so iteration can continue.
 */
class LoadTopListContinuation(val outerHelper: NewsMelteVanHelper, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label: Int = 0
    var helper: NewsMelteVanHelper? = null
    var pendingSet: Set<*>? = null
    var pendingCollection: Collection<*>? = null
    var pendingIterator: Iterator<*>? = null
    var collectedCollection: Collection<*>? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed Result is stored as null rather than rethrown.
        val unboxedResult = result.getOrNull()
        this.result = unboxedResult
        // Sets the sign bit and keeps the low bits. For example, label 2 becomes Int.MIN_VALUE +
        // 2, so the step number is still readable.
        this.label = label or Int.MIN_VALUE

        return NewsMelteVanHelper.a(outerHelper, this)
    }
}
