/*
 * Queries purchases matching the given params through queryPurchasesAsync on the shared
 * BillingClientWrapper client.
 */
package billing

import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

class SubsPurchaseQuery(private val params: QueryPurchasesParams) {
    suspend fun invokeSuspend(): PurchasesResult =
        BillingClientWrapper.billingClient.queryPurchasesAsync(params)
}
