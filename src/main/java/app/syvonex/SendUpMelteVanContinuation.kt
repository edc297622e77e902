/*
 * Continuation for helper.r. On resumption it keeps the delivered value, storing failures as null,
 * and calls r again with itself as the last argument.
 */
package app.syvonex

import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import kotlin.coroutines.Continuation
import gp.ResultContinuationImpl as ContinuationImpl

class SendUpMelteVanContinuation<T : BaseWidgetProvider>(
    val helper: NewsMelteVanHelper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrNull()
        // Label 1 becomes Int.MIN_VALUE + 1; the low bits still give the step.
        this.label = label or Int.MIN_VALUE
        return helper.r(null, false, false, this)
    }
}
