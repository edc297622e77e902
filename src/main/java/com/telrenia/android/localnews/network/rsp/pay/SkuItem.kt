/*
 * Purchasable product mapped by Gson, with helpers that turn its raw discount, price and currency
 * strings into display text. getDiscountOff strips markers from discount, and both
 * getDiscountStandard and showDiscount parse what remains as an integer. showPrice and
 * showOriginPrice add the currency prefix unless the price already contains it. buy is a mutable
 * flag declared outside the constructor.
 */
package com.telrenia.android.localnews.network.rsp.pay

import android.content.Context
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.R

data class SkuItem(
    @SerializedName("power_type") val powerType: Int,
    val name: String,
    val description: String,
    var currency: String,
    val discount: String,
    @SerializedName("before_price") var originalPrice: String, // 原价
    @SerializedName("after_price") var price: String = "", // 折扣后的价格
    @SerializedName("product_type") val productType: Int,
    @SerializedName("product_id") val sku: String,
    @SerializedName("trial_day") val trialDay: Int,
    @SerializedName("month_type") val monthNum: Int
) {
    var buy: Boolean = false

    /**
     * No-arg constructor sets productType and monthNum to 1, every other number to 0 and every
     * string to empty.
     */
    constructor() : this(0, "", "", "", "", "", "", 1, "", 0, 1)

    /**
     * Removes every "-", then "%", then "off", in that order, so "-20%off" becomes "20".
     */
    private fun getDiscountOff(): String {
        var tmpOff = discount
        if (tmpOff.contains("-")){
            tmpOff = tmpOff.replace("-", "")
        }
        if (tmpOff.contains("%")) {
            tmpOff = tmpOff.replace("%", "")
        }
        if (tmpOff.contains("off")) {
            tmpOff = tmpOff.replace("off", "")
        }
        return tmpOff
    }

    /**
     * Returns a price multiplier: "-20%off" gives 20, so (100 - 20) / 100 = 0.8. If the stripped
     * text is not a plain integer, for example "20% off" with its space, it stays 1.
     */
    fun getDiscountStandard(): Float {
        val discountStandard = getDiscountOff()
        var result = 1f
        try {
            val discount = discountStandard.toInt()
            result = (100 - discount) / 100f
        } catch (e: Exception) {
        }
        return result
    }

    fun showDesc(): String {
        if (TextUtils.isEmpty(description)) {
            return ""
        }
        var tmp = description
        if (tmp.contains("")) {
            tmp = tmp.replace("", showPrice())
        }
        return tmp
    }

    /**
     * Puts the integer discount into the App_Discount_Off string. If parsing fails, it returns an
     * empty string instead of throwing.
     */
    fun showDiscount(context: Context): String {
        val discount = getDiscountOff()
        return try {
            context.getString(R.string.App_Discount_Off, discount.toInt().toString())
        }catch (e: Exception){
            ""
        }

    }

    /**
     * With currency "USD", the value "9.99" gives "USD 9.99", while "USD9.99" is returned
     * unchanged.
     */
    fun showOriginPrice(): String {
        if (TextUtils.isEmpty(originalPrice)) {
            return ""
        }
        if (TextUtils.isEmpty(currency)) {
            currency = ""
        }
        if (originalPrice.contains(currency)) {
            return originalPrice
        }
        return currency + " " + originalPrice
    }

    /**
     * Applies the same currency rule as showOriginPrice, but to the discounted price.
     */
    fun showPrice(): String {
        if (TextUtils.isEmpty(price)) {
            return ""
        }
        if (TextUtils.isEmpty(currency)) {
            currency = ""
        }
        if (price.contains(currency)) {
            return price
        }
        return currency + " " + price
    }
}
