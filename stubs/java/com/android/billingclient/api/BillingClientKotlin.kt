/*
 * Stand-in for the Play billing client (its Kotlin extensions (com.android.billingclient.api.queryPurchasesAsync and result classes)), which is not served here.
 * Suspending forms of the client's calls and their result classes. Short names: g_2.a is
 * queryPurchasesAsync, p_2 is QueryPurchasesParams, o_2 is QueryProductDetailsParams, e_2 is the
 * listener that completes a deferred with a ProductDetailsResult; a/b are the results' fields.
 */
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>) {
    val a: BillingResult get() = billingResult
    val b: List<Purchase> get() = purchasesList
}

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { billingResult, purchases ->
        deferred.complete(PurchasesResult(billingResult, purchases.toList()))
    }
    return deferred.await()
}

typealias p_2 = QueryPurchasesParams

typealias o_2 = QueryProductDetailsParams

object g_2 {
    suspend fun a(client: BillingClient, params: QueryPurchasesParams): PurchasesResult =
        client.queryPurchasesAsync(params)
}

class e_2 : ProductDetailsResponseListener {
    lateinit var a: CompletableDeferred<in ProductDetailsResult>

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        a.complete(ProductDetailsResult(billingResult, productDetailsList))
    }
}
