/*
 * Extension helpers over Play Billing types. The ProductDetails helpers walk
 * subscriptionOfferDetails in list order and read each offer's pricing phases. From these they
 * pick a paid price, the first offer token, or the length of the free phase as a
 * ProductionDurationInfo. BillingResult gets a readable description of its code, and Purchase gets
 * a routine that reads its fields and state into locals.
 */
package billing

import android.text.TextUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import localnews.vip.product.DurationUnit
import localnews.vip.product.ProductionDurationInfo

internal fun ProductDetails.getFirstPaidPrice(): String {
    // Scans every offer's phases in order and returns the formatted price of the first phase with
    // non-zero micros. The result is an empty string when there are no offers or every phase is
    // free.
    subscriptionOfferDetails?.forEach {
        it.pricingPhases.pricingPhaseList.forEach { phase ->
            if (phase.priceAmountMicros != 0L) {
                return phase.formattedPrice
            }
        }
    }
    return ""
}

internal fun ProductDetails.getOfferToken(): String {
    var offerToken = ""
    val details = subscriptionOfferDetails
    if (!details.isNullOrEmpty()) {
        // Only the first offer is read. A null or empty token leaves the result as an empty
        // string.
        val token = details[0].offerToken
        if (!TextUtils.isEmpty(token)) {
            offerToken = token
        }
    }
    return offerToken
}

/**
 * Runs the same search as getFirstPaidPrice but returns the phase itself, or null when no paid
 * phase exists.
 */
internal fun ProductDetails.getFirstPaidPricingPhase(): ProductDetails.PricingPhase? {
    subscriptionOfferDetails?.forEach {
        it.pricingPhases.pricingPhaseList.forEach { phase ->
            if (phase.priceAmountMicros != 0L) {
                return phase
            }
        }
    }
    return null
}

// 取第一个免费价格阶段的周期；没有免费阶段的方案会被跳过
internal fun ProductDetails.getSubscriptionPeriod(): ProductionDurationInfo? {
    subscriptionOfferDetails?.let { details ->
        details.forEach {
            // The returns below exit the whole function. So only the first offer that has a free
            // phase is parsed, and later offers are never tried even if its period fails to parse.
            it.pricingPhases.pricingPhaseList.firstOrNull { phase -> phase.priceAmountMicros == 0L }?.let phase@{
                val period = it.billingPeriod
                if (period.isEmpty()) {
                    return null
                } else {
                    // Parsing strips P and the unit letter: P3D gives 3 days, and P1W gives 7 with
                    // unit W. A compound period such as P1Y2M matches M first, leaves 1Y2, and
                    // yields null.
                    if (period.contains("D")) {
                        return period.replace("P", "").replace("D", "").toIntOrNull()?.let { day ->
                            ProductionDurationInfo(day, DurationUnit.D)
                        }
                    } else if (period.contains("W")) {
                        return period.replace("P", "").replace("W", "").toIntOrNull()?.let { week ->
                            ProductionDurationInfo(week * 7, DurationUnit.W)
                        }
                    } else if (period.contains("M")) {
                        return period.replace("P", "").replace("M", "").toIntOrNull()?.let { month ->
                            ProductionDurationInfo(month, DurationUnit.M)
                        }
                    } else if (period.contains("Y")) {
                        return period.replace("P", "").replace("Y", "").toIntOrNull()?.let { year ->
                            ProductionDurationInfo(year, DurationUnit.Y)
                        }
                    }
                }
                return null
            }
        }
    }
    return null
}

internal fun BillingResult.describeResponseCode(): String {
    val debugMessage = debugMessage
    val responseCode = responseCode
    // Known codes map to names, and any other code falls back to its number, e.g. 12 becomes
    // NETWORK_ERROR and 9 stays 9.
    val responseStr = when (responseCode) {
        -3 -> "SERVICE_TIMEOUT"
        -2 -> "FEATURE_NOT_SUPPORTED"
        -1 -> "SERVICE_DISCONNECTED"
        0 -> "OK"
        1 -> "USER_CANCELED"
        2 -> "SERVICE_UNAVAILABLE"
        3 -> "BILLING_UNAVAILABLE"
        4 -> "ITEM_UNAVAILABLE"
        5 -> "DEVELOPER_ERROR"
        6 -> "ERROR"
        7 -> "ITEM_ALREADY_OWNED"
        8 -> "ITEM_NOT_OWNED"
        12 -> "NETWORK_ERROR"
        else -> "$responseCode"
    }
    // The raw code goes on the first line, followed by a tab-indented line with the debug message
    // and the code name.
    return """$responseCode
	debug message: $debugMessage code:  $responseStr"""
}

internal fun Purchase.logPurchaseDetails() {
    val orderId = this.orderId
    val purchaseTime = this.purchaseTime
    val packageName = this.packageName
    val purchaseToken = this.purchaseToken
    val productIds = products
    val numProducts = quantity
    val acknowledged = isAcknowledged
    val purchaseState = this.purchaseState
    // A state outside the three listed falls back to its numeric value as text.
    val purchaseStateStr = when (val state = this.purchaseState) {
        Purchase.PurchaseState.UNSPECIFIED_STATE -> "UNSPECIFIED_STATE"
        Purchase.PurchaseState.PURCHASED -> "PURCHASED"
        Purchase.PurchaseState.PENDING -> "PENDING"
        else -> "$state"
    }
    val productsStr = productIds.toString()
}
