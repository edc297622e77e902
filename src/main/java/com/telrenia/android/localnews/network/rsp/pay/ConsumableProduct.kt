/*
 * Gson model pairing a product id with a period code; the no-argument constructor defaults to an
 * empty id and period 1.
 */
package com.telrenia.android.localnews.network.rsp.pay

import com.google.gson.annotations.SerializedName

data class ConsumableProduct(
    @SerializedName("product_id") val itemId: String,
    @SerializedName("month_type") val period: Int
) {
    constructor() : this("", 1)
}
