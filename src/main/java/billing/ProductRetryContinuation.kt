/*
 * Holds the state for resuming a product retry. invokeSuspend stores the incoming result, sets the
 * sign bit of labelBits and calls owner.queryProductRetry with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package billing

import gp.ResultContinuationImpl as ContinuationImpl
import org.jetbrains.annotations.NotNull

class ProductRetryContinuation(
    val owner: BillingClientWrapper,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var labelBits = 0
    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return owner.queryProductRetry(null, this)
    }
}
