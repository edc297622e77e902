/*
 * Gson-mapped currency settings: points exchange rate, currency code and sign, with constructor
 * defaults.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class CurrencyInfo(
    @SerializedName("points_exchange_rate") val chargeRate: Int = 0,
    @SerializedName("currency") val currency: String = "USD",
    @SerializedName("currency_sign") val symbol: String = "$"
)
