package billing

import app.api.ApiClient
import app.network.safeApiCall
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.telrenia.android.localnews.network.rsp.pay.ProductItemList
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct

// The product, restore and purchase-check calls of BillingClientWrapper that the subscription
// pages make. Whether the user is paid is decided by the server's verification of a store
// purchase; nothing here grants it.

/** The server's product list (cached once loaded), with the store details loaded. */
suspend fun BillingClientWrapper.fetchProductItemList(): ProductItemList? = LoadProductVerifyAcknowledge().invokeSuspend()

suspend fun BillingClientWrapper.fetchSubscriptionProducts(): List<SubscriptionProduct> =
    fetchProductItemList()?.list ?: emptyList()

/** Restores the user's subscription from the store's purchases; the callback gets the outcome. */
suspend fun BillingClientWrapper.restore(callback: ISubscriptionRestoreCallback) {
    if (!ensureConnected().connected) {
        callback.onRestoreResult(false, false)
        return
    }
    restorePurchases(
        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
        callback
    )
}

suspend fun BillingClientWrapper.restorePurchases(params: QueryPurchasesParams, callback: ISubscriptionRestoreCallback) =
    RestoreSubscriptionCoroutine(params, callback)()

/**
 * Sends each purchased, not yet acknowledged subscription to the server for verification, and
 * acknowledges it with the store once the server has accepted it.
 */
suspend fun BillingClientWrapper.refreshPurchases() {
    val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
    val result = SubsPurchasesQuery(params).invokeSuspend()
    if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
    for (purchase in result.purchasesList) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) continue
        val map = hashMapOf<String, Any>(
            "item_id" to (purchase.products.firstOrNull() ?: ""),
            "package_name" to purchase.packageName,
            "receipt_data" to purchase.originalJson
        )
        val verified = safeApiCall(ApiClient) { api -> with(HandlePurchaseLambda(map)) { api.invoke() } }
        if (verified.exception == null) {
            AcknowledgeSubscriptionLambda(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            )()
        }
    }
}
