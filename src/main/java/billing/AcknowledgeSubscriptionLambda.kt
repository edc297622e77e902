/*
 * Turns the billing client's callback-based acknowledgePurchase into a suspending call: invoke
 * starts the request with the stored params, suspends until the listener delivers a BillingResult,
 * then returns it.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

/**
 * 确认订阅
 *
 * @param billingParams 确认订阅所需的参数对象，包含购买的 Token 等信息
 */
internal class AcknowledgeSubscriptionLambda(
    private val billingParams: AcknowledgePurchaseParams,
) {
    /**
     * 调用 BillingClientWrapper.billingClient 的 acknowledgePurchase 方法来确认订阅
     *
     * @return 确认结果
     */
    suspend operator fun invoke(): Any {
        val deferred = CompletableDeferred<BillingResult>()
        BillingClientWrapper.billingClient.acknowledgePurchase(
            billingParams,
            { acknowledgePurchaseResult ->
                deferred.complete(acknowledgePurchaseResult)
            },
        )
        // await has no timeout, so if the listener is never called the caller stays suspended.
        val acknowledgePurchaseResult = deferred.await()
        return acknowledgePurchaseResult
    }
}
