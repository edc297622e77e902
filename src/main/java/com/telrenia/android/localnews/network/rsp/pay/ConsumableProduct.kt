package com.telrenia.android.localnews.network.rsp.pay

import pc.b_2

data class ConsumableProduct(
    @b_2("product_id") val itemId: String,
    @b_2("month_type") val period: Int
) {
    /**
     * The no-arg constructor gives an empty id and period 1, the same value as PeriodEnum.MONTH.
     */
    constructor() : this("", 1)
}
