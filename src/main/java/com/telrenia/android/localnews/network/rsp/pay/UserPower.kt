package com.telrenia.android.localnews.network.rsp.pay

import android.content.Context
import app.resource.StringRes
import app.util2.DateUtils
import com.telrenia.analysis.TimeUtils
import pc.b_2

data class UserPower(
    @b_2("subscription_status") val status: Int,
    @b_2("is_vip") var vip: Int,
    @b_2("vip_expire_time") val expireTime: Long,
    @b_2("vip_left_second") var expireDuration: Long,
    val tried: Int,
    @b_2("life_time_flag") val lifeTimeVip: Int,
    @b_2("item_id") val itemId: String,
    @b_2("month_type") val monthType: Int,
    @b_2("total_expire_time") val totalExpiredTime: Long,
    @b_2("exchange_item_name") val exchangeName: String,
    @b_2("expire_status") val expiredStatus: Int
)  {
    private var syncTime: Long = 0L


    // totalExpiredTime is in seconds.
    fun isExpired(): Boolean {
        // Both sides are in seconds. Dividing millis by 1000 truncates, so the product expires
        // only after the stored second has fully passed.
        return TimeUtils.currentMillis() / 1000 > totalExpiredTime
    }

    fun isSubVip(): Boolean {
        // A vip with expireDuration 0 counts as vip but not as a subscription vip.
        return vip == 1 && expireDuration != 0L
    }

    fun isVip(): Boolean {
        return vip == 1
    }


    fun showFormatterExpiredTime(context: Context): String {
        // totalExpiredTime is in seconds, so it is multiplied by 1000 to give millis for
        // formatting.
        return context.getString(StringRes.App_Subscribe_Content4, DateUtils.formatIsoDate(totalExpiredTime * 1000))
    }

}
