/*
 * Gson model of the user's subscription entitlement, with checks derived from its vip flag,
 * remaining seconds and total expiry timestamp. isExpired and showFormatterExpiredTime both read
 * totalExpiredTime and convert between seconds and milliseconds.
 */
package com.telrenia.android.localnews.network.rsp.pay

import android.content.Context
import app.resource.StringRes
import app.util2.DateUtils
import com.google.gson.annotations.SerializedName
import com.telrenia.analysis.TimeUtils

data class UserPower(
    @SerializedName("subscription_status") val status: Int,
    @SerializedName("is_vip") var vip: Int,
    @SerializedName("vip_expire_time") val expireTime: Long,
    @SerializedName("vip_left_second") var expireDuration: Long,
    val tried: Int,
    @SerializedName("life_time_flag") val lifeTimeVip: Int,
    @SerializedName("item_id") val itemId: String,
    @SerializedName("month_type") val monthType: Int,
    @SerializedName("total_expire_time") val totalExpiredTime: Long,
    @SerializedName("exchange_item_name") val exchangeName: String,
    @SerializedName("expire_status") val expiredStatus: Int
)  {
    private var syncTime: Long = 0L


    // totalExpiredTime is in seconds.
    fun isExpired(): Boolean {
        return TimeUtils.currentMillis() / 1000 > totalExpiredTime
    }

    fun isSubVip(): Boolean {
        // Needs both the vip flag and nonzero remaining seconds, whereas isVip checks only the
        // flag.
        return vip == 1 && expireDuration != 0L
    }

    fun isVip(): Boolean {
        return vip == 1
    }


    fun showFormatterExpiredTime(context: Context): String {
        // Seconds are scaled to milliseconds before the date is formatted into the localized
        // subscription string.
        return context.getString(StringRes.App_Subscribe_Content4, DateUtils.formatIsoDate(totalExpiredTime * 1000))
    }

}
