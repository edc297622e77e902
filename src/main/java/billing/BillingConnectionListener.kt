/*
 * Receives the billing setup outcome and settles a shared deferred result. An OK response
 * completes it with success right away. Other responses either pass the same deferred to
 * BillingClientWrapper.scheduleRetry with the current count or complete it as a failure carrying
 * the debug message.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

internal class BillingConnectionListener(
    private val retryCount: Int,
    private val callback: CompletableDeferred<BillingConnectionResult>,
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {}

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingResult.describeResponseCode()
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                callback.complete(
                    BillingConnectionResult(
                        success = true,
                        "Connection successful"
                    )
                )
            }

            else -> {
                val message = billingResult.debugMessage
                // Counts 0 to 3 schedule another attempt; a listener created with 4 or more ends
                // the attempts with a failed result.
                if (retryCount <= 3) {
                    BillingClientWrapper.scheduleRetry(retryCount, callback)
                } else {
                    callback.complete(BillingConnectionResult(success = false, message))
                }
            }
        }
    }
}
