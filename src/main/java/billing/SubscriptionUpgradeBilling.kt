/*
 * Starts a subscription replacement purchase flow. It queries subscriptions on the IO dispatcher
 * and writes the token of a matching old purchase into oldPurchaseTokenRef. If the ref then holds
 * a token, it launches the billing flow on the main dispatcher with update params that name that
 * purchase. Nothing is launched when the query does not return OK or the ref stays null.
 */
package billing

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionUpgradeBilling(
    private val queryParams: QueryPurchasesParams,
    private val oldSkuId: String,
    private val oldPurchaseTokenRef: Ref.ObjectRef<String?>,
    private val skuList: MutableList<BillingFlowParams.ProductDetailsParams>,
    private val activity: FragmentActivity
) {
    suspend fun invokeSuspend() {
        val subPurchases = withContext(Dispatchers.IO) {
            BillingClientWrapper.billingClient.queryPurchasesAsync(queryParams)
        }

        subPurchases.billingResult.describeResponseCode()
        if (subPurchases.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Take the token of the acknowledged, purchased subscription that is being replaced
            for (purchase in subPurchases.purchasesList) {
                purchase.logPurchaseDetails()
                // purchaseState is compared as a raw int; Play Billing's PurchaseState.PURCHASED
                // has the value 1.
                if (purchase.isAcknowledged
                    && purchase.purchaseState == 1
                    && purchase.products.contains(oldSkuId)
                ) {
                    oldPurchaseTokenRef.element = purchase.purchaseToken
                    // The first match wins, and any later matching purchases are ignored.
                    break
                }
            }

            // The value is read back from the ref, so a token the caller already put there is used
            // even when no purchase matched here.
            val oldPurchaseToken = oldPurchaseTokenRef.element

            if (oldPurchaseToken != null) {
                val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldPurchaseToken)
                    .build()

                val flowParams = BillingFlowParams.newBuilder()
                    .setObfuscatedAccountId(BillingClientWrapper.obfuscatedAccountId())
                    .setProductDetailsParamsList(skuList)
                    .setSubscriptionUpdateParams(updateParams)
                    .build()

                // Play Billing expects launchBillingFlow to be called on the main thread, hence
                // the switch to Dispatchers.Main.
                withContext<Unit>(Dispatchers.Main) {
                    BillingClientWrapper.billingClient.launchBillingFlow(activity, flowParams)
                }
            }
        }
    }
}
