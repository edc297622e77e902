/*
 * Holds the state for resuming a history purchase verification step. When resumed, it stores the
 * incoming result, sets the sign bit of labelBits and calls
 * owner.queryHistoryPurchaseVerifyAcknowledge, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package billing

import com.android.billingclient.api.PurchasesResult
import gp.ResultContinuationImpl as ContinuationImpl
import kotlin.jvm.internal.Ref
import org.jetbrains.annotations.NotNull

class HistoryPurchaseVerifyContinuation(
    val owner: BillingClientWrapper,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var labelBits = 0
    var purchases: Ref.BooleanRef? = null
    var result: PurchasesResult? = null
    var purchaseResult: Result<Any?> = Result.success(null)
    var purchaseIterator: MutableIterator<*>? = null

    public override fun invokeSuspend(@NotNull result: Result<Any?>): Any? {
        purchaseResult = result
        // Int.MIN_VALUE has only the sign bit set, so the OR leaves the lower bits of labelBits
        // unchanged.
        labelBits = labelBits or Int.MIN_VALUE
        return owner.queryHistoryPurchaseVerifyAcknowledge(this)
    }
}
