/*
 * Wraps consumeAsync as a suspending call: invoke starts the consume with the stored params and
 * suspends until the listener fires. It then returns the billing result and purchase token
 * together in a ConsumePurchaseLambda-built ConsumeResult.
 */
package billing

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import kotlinx.coroutines.CompletableDeferred

/**
 * 消费商品
 *
 * @param consumeParams 消费商品所需的参数对象，通常包含购买的 Token
 */
internal class ConsumePurchaseLambda(
    private val consumeParams: ConsumeParams,
) {
    /**
     * 调用 BillingClientWrapper.billingClient 的 consumeAsync 方法来消费商品
     *
     * @return 消费结果
     */
    suspend operator fun invoke(): Any {
        val deferred = CompletableDeferred<ConsumeResult>()
        BillingClientWrapper.billingClient.consumeAsync(
            consumeParams,
            { billingResult, purchaseToken ->
                deferred.complete(ConsumeResult(billingResult, purchaseToken))
            }
        )
        val consumeResult = deferred.await()
        return consumeResult
    }
}
