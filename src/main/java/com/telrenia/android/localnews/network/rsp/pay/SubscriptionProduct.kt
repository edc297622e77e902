/*
 * Gson model for one subscription offer whose price, coupon and discount strings are parsed on
 * demand into display text. Discount is the percentage charged, so "80" means 20% off.
 * discountNum, hasDiscount, showOff and showOriginPrice all read it, and each falls back to a
 * default when it is empty or not an integer. The price helpers format to two decimals and prefix
 * the currency symbol, returning "-" when parsing or the currency lookup throws.
 */
package com.telrenia.android.localnews.network.rsp.pay

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.util.Currency

data class SubscriptionProduct(
    @SerializedName("product_id") val itemId: String,
    @SerializedName("name") val name: String,
    @SerializedName("month_type") val period: Int,
    @SerializedName("discount") val discount: String,
    @SerializedName("coupon") val coupon: String,
    @SerializedName("recommend") val recommend: Int,
    @SerializedName("recommend_use_rate") val recommendRate: Int,
    @SerializedName("after_price") val price: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("trial_day") val trialDay: Int
) {
    /**
     * The defaults are a monthly period, discount "0", recommend rate 95, price "0.0" and an empty
     * currency, so the currency-based helpers fall back to "-".
     */
    constructor() : this(
        "",
        "",
        PeriodEnum.MONTH.period,
        "0",
        "",
        0,
        95,
        "0.0",
        "",
        0
    )

    /**
     * These mutable text fields have no SerializedName, and nothing in this class reads or changes
     * them beyond the empty default.
     */
    var actionText: String = ""
    var subTitleTip: String = ""

    // Percentage of the original price that is charged; 100 when missing or not a number.
    val discountNum: Int
        get() {
            return if (TextUtils.isEmpty(discount)) {
                100
            } else {
                try {
                    discount.toInt()
                } catch (e: Throwable) {
                    100
                }
            }
        }

    /**
     * Returns true only for an integer discount from 1 to 99; 0, 100 and unparsable text give
     * false.
     */
    fun hasDiscount(): Boolean {
        return if (TextUtils.isEmpty(discount)) {
            false
        } else {
            try {
                discount.toInt() in 1..99
            } catch (e: Throwable) {
                false
            }
        }
    }

    fun isRecommend(): Boolean {
        return recommend == 1
    }

    fun isWeekPeriod(): Boolean {
        return period == PeriodEnum.WEEK.period
    }

    fun recommendContent(): String {
        return "$recommendRate%"
    }

    fun showAfterCouponPrice(): String {
        return try {
            val decimalFormat = DecimalFormat("0.00")
            // The coupon is subtracted from the already discounted price: price "9.99" with coupon
            // "2" gives "7.99". An empty currency makes Currency.getInstance throw, so the result
            // is "-".
            val afterCoupon = price.toFloat() - coupon.toFloat()
            val actualVipPrice = decimalFormat.format(afterCoupon)
            Currency.getInstance(currency).symbol + actualVipPrice
        } catch (e: Throwable) {
            "-"
        }
    }

    fun showCouponPrice(): String {
        return try {
            val decimalFormat = DecimalFormat("0.00")
            val formatCoupon = decimalFormat.format(coupon.toFloat())
            Currency.getInstance(currency).symbol + formatCoupon
        } catch (e: Throwable) {
            "-"
        }
    }

    fun showCouponPriceWithoutCurrency(): String {
        return try {
            val decimalFormat = DecimalFormat("0.00")
            decimalFormat.format(coupon.toFloat())
        } catch (e: Throwable) {
            "-"
        }
    }

    /**
     * Returns the percent off, so discount "80" gives "20". An empty or unparsable discount gives
     * an empty string, not "-".
     */
    fun showOff(): String {
        return if (!TextUtils.isEmpty(discount)) {
            try {
                (100 - discount.toInt()).toString()
            } catch (e: Throwable) {
                ""
            }
        } else {
            ""
        }
    }

    // Price before the discount was applied.
    fun showOriginPrice(): String {
        return try {
            val decimalFormat = DecimalFormat("0.00")
            // Divides by the charged fraction: price 8.00 at discount 80 gives 8.00 / 0.8 = 10.00.
            // A discount of "0" divides by zero and gives an infinite float, which the next check
            // turns into "-".
            val price = price.toFloat() / (discountNum / 100f)
            if (!price.isFinite()) return "-"
            val priceFormat = decimalFormat.format(price)
            Currency.getInstance(currency).symbol + priceFormat
        } catch (e: Throwable) {
            "-"
        }
    }

    fun showProductPrice(): String {
        // This method has no try, so the currency code must be valid here, and the price text is
        // shown exactly as received.
        return "${Currency.getInstance(currency).symbol}$price"
    }

}
