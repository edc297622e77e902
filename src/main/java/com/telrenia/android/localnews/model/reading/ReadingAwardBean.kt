/*
 * ReadingAwardBean is a Gson-mapped award record. The activity fields go straight through to
 * ReadingActivityBase, and the award fields come from the JSON keys in @SerializedName. Its
 * helpers turn those fields into display text, a drawable id and a formatted claim deadline. The
 * image choice is made by ReadingUserActivityBean's companion, so both classes pick the icon by
 * the same rule.
 */
package com.telrenia.android.localnews.model.reading

import android.content.Context
import app.resource.StringRes
import dates.DateFormatter as DateFormatUtil
import com.google.gson.annotations.SerializedName
import java.util.Date

class ReadingAwardBean(
    activityId: Long = 0,
    name: String = "",
    issue: String = "",
    startTime: Long = 0,
    endTime: Long = 0,
    dateType: Int? = null,
    points: Long = 0,

    @SerializedName("award_type") var awardType: Int = 0,

    @SerializedName("award_value")
    var awardValue: String = "",
    @SerializedName("award")
    var award: String = "",
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("audit_status")
    var auditStatus: Int = 0,
    @SerializedName("receive_expire_time")
    val receiveExpireTime: Long = 0,
    @SerializedName("exchange_time")
    var exchangeTime: Long = 0
) : ReadingActivityBase(activityId, name, issue, startTime, endTime, dateType, points) {

    // Unlike the primary defaults, starts with dateType 0 instead of null.
    constructor() : this(
        0, "", "", 0, 0, 0,
        awardType = 0, awardValue = "", award = "", rank = 0, auditStatus = 0, exchangeTime = 0
    )

    /**
     * The first match wins: awardType 1 with a non-empty awardValue, then positive points, then
     * any non-empty awardValue of another type, then the fallback string. For example, awardType
     * 2, awardValue "5" and points 0 gives "5", but the same value with points 10 gives "10".
     */
    fun getAwardDes(context: Context): String {
        return if (awardType == 1 && awardValue.isNotEmpty())
            awardValue
        else if (points > 0)
            points.toString()
        else if (awardValue.isNotEmpty())
            awardValue
        else
            context.getString(StringRes.App_Event_Gift4)
    }

    fun getAwardTypeImgRes(): Int {
        return ReadingUserActivityBean.getAwardTypeImgRes(awardType, awardValue, points)
    }

    /**
     * This passes only the currency unit into Gift1 and Gift3, not awardValue itself. The
     * points-only case uses App_Tasks16, which takes no arguments.
     */
    fun getAwardTypeDes(context: Context): String {
        val currencyUnit = context.getString(StringRes.App_Event_Gift5)
        return if (awardType == 1 && awardValue.isNotEmpty() && points > 0) {
             context.getString(StringRes.App_Event_Gift3, currencyUnit, points.toString())
        } else if (awardType == 1 && awardValue.isNotEmpty()) {
            context.getString(StringRes.App_Event_Gift1, currencyUnit)
        } else if (points > 0) {
            context.getString(StringRes.App_Tasks16)
        } else {
            context.getString(StringRes.App_Event_Gift4)
        }
    }

    /**
     * The condition matches the first branch of getAwardDes and getAwardTypeDes.
     */
    fun isAmazonCode(): Boolean {
        return awardType == 1 && awardValue.isNotEmpty()
    }

    /**
     * receiveExpireTime is in seconds, and Date takes milliseconds, hence the * 1000L. The !!
     * throws if the formatter returns null.
     */
    fun applyDeadLineTime(): String {
        return DateFormatUtil.format("yyyy.MM.dd", Date(receiveExpireTime * 1000L))!!
    }

    override fun toString(): String {
        return "[ReadingAward: activityId=${activityId}, name=${name}, " +
                "issue=${issue}, awardType=${awardType}, awardValue=${awardValue}, rank=${rank}, " +
                "auditStatus=${auditStatus}, exchangeTime=${exchangeTime}]"
    }
}
