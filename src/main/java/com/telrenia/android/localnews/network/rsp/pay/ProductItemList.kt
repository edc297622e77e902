/*
 * Wraps a list of subscription products; the no-argument constructor gives an empty list.
 */
package com.telrenia.android.localnews.network.rsp.pay

data class ProductItemList(
    val list: List<SubscriptionProduct>
) {
    constructor() : this(emptyList())
}
