/*
 * Runs queryPurchasesAsync with the stored query params on the shared BillingClientWrapper billing
 * client.
 */
package billing

import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

class SubsPurchasesQuery(private val queryParams: QueryPurchasesParams) {
    suspend fun invokeSuspend(): PurchasesResult =
        BillingClientWrapper.billingClient.queryPurchasesAsync(queryParams)
}
