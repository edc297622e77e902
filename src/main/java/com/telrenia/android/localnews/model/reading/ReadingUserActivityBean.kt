/*
 * ReadingUserActivityBean is a Gson-mapped entry for one user in a reading activity. It holds
 * rank, audit status, the award the user has and the award the user will win. Most helpers apply
 * one ordered test: awardType 1 with a non-empty value plus points, then the typed value alone,
 * then points alone, then a fallback string. The "will win" helpers run that test on the willWin
 * fields. The companion holds the icon rule and the value-string rule, and ReadingAwardBean also
 * calls the icon rule.
 */
package com.telrenia.android.localnews.model.reading

import android.content.Context
import app.api.UserManager
import app.resource.DrawableIds
import app.resource.StringRes
import dates.DateFormatter as DateFormatUtil
import com.google.gson.annotations.SerializedName
import java.util.Date

class ReadingUserActivityBean(
    @SerializedName("user_id")
    val userId: Long = 0,
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("user_photo")
    val userPhoto: String = "",
    @SerializedName("award_type")
    val awardType: Int = 0,
    @SerializedName("award_value")
    var awardValue: String = "",
    @SerializedName("points")
    var points: Long = 0,
    @SerializedName("award")
    var award: String = "",
    @SerializedName("play_status")
    val playStatus: Int = 0,
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("read_count")
    val readCount: Int = 0,
    @SerializedName("city_show")
    val cityShow: String = "",
    @SerializedName("will_win_award_value")
    val willWinAwardValue: String = "",
    @SerializedName("will_win_award_type")
    val willWinAwardType: Int = 0,
    @SerializedName("will_win_points")
    val willWinPoints: Long = 0,
    @SerializedName("receive_expire_time")
    val receiveExpireTime: Long = 0,
    @SerializedName("audit_status")
    var auditStatus: Int = 0,
) {
    /**
     * activityId and issue sit outside the constructor, so they stay 0 and "" until Gson or a
     * caller sets them. getStatusHintContent puts issue into its text.
     */
    @SerializedName("activity_id")
    var activityId: Long = 0

    @SerializedName("issue")
    var issue: String = ""

    fun isRanked(): Boolean {
        return rank > 0
    }

    /**
     * This covers statuses 0, 2 and 3, while statusOver covers only 2 and 3. Status 0 is therefore
     * a hint that is not over.
     */
    fun isHintStatus(): Boolean {
        return auditStatus == 0 || auditStatus == 2 || auditStatus == 3
    }

    /**
     * This is true for a typed value or for positive points, the same cases that give a
     * non-fallback result in getAwardContent.
     */
    fun isAward(): Boolean {
        return (awardType == 1 && awardValue.isNotEmpty()) || points > 0
    }

    fun isAmazonCode(): Boolean {
        return awardType == 1 && awardValue.isNotEmpty()
    }

    fun statusOver(): Boolean {
        return auditStatus == 2 || auditStatus == 3
    }

    /**
     * Status 0 puts issue, rank and award text into the message, status 2 drops the rank, and
     * status 3 uses issue alone. Any other status, such as 1, returns an empty string, which
     * matches isHintStatus being false.
     */
    fun getStatusHintContent(context: Context): String {
        return if (auditStatus == 0) {
            context.getString(StringRes.App_Event_IconPop1, issue, rank.toString(), getAwardContent(context))
        } else if (auditStatus == 2) {
            context.getString(StringRes.App_Event_IconPop2, issue, getAwardContent(context))
        } else if (auditStatus == 3) {
            context.getString(StringRes.App_Event_IconPop3, issue)
        } else {
            ""
        }
    }

    /**
     * awardStr joins the value and the unit with a space, so "10" and unit U become "10 U". Unlike
     * getAwardTypeDes, the points-only case here uses Gift2 with the points number.
     */
    fun getAwardContent(context: Context): String {
        val currencyUnit = context.getString(StringRes.App_Event_Gift5)
        val awardStr = "$awardValue $currencyUnit"
        return if (awardType == 1 && awardValue.isNotEmpty() && points > 0) {
            context.getString(StringRes.App_Event_Gift3, awardStr, points.toString())
        } else if (awardType == 1 && awardValue.isNotEmpty()) {
            context.getString(StringRes.App_Event_Gift1, awardStr)
        } else if (points > 0) {
            context.getString(StringRes.App_Event_Gift2, points.toString())
        } else {
            context.getString(StringRes.App_Event_Gift4)
        }
    }

    /**
     * This has the same precedence as ReadingAwardBean.getAwardDes, so a non-empty value of
     * another type still shows when points are 0.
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

    /**
     * This mirrors getAwardContent but reads willWinAwardType, willWinAwardValue and
     * willWinPoints.
     */
    fun getWillingAwardContent(context: Context): String {
        val currencyUnit = context.getString(StringRes.App_Event_Gift5)
        val awardStr = "$willWinAwardValue $currencyUnit"
        return if (willWinAwardType == 1 && willWinAwardValue.isNotEmpty() && willWinPoints > 0) {
            context.getString(StringRes.App_Event_Gift3, awardStr, willWinPoints.toString())
        } else if (willWinAwardType == 1 && willWinAwardValue.isNotEmpty()) {
            context.getString(StringRes.App_Event_Gift1, awardStr)
        } else if (willWinPoints > 0) {
            context.getString(StringRes.App_Event_Gift2, willWinPoints.toString())
        } else {
            context.getString(StringRes.App_Event_Gift4)
        }
    }

    /**
     * Unlike getAwardDes, this has no branch for a non-empty value of another type. So
     * willWinAwardType 2, value "5" and points 0 gives the fallback string, not "5".
     */
    fun getWillingAwardDes(context: Context): String {
        return if (willWinAwardType == 1 && willWinAwardValue.isNotEmpty())
            willWinAwardValue
        else if (willWinPoints > 0)
            willWinPoints.toString()
        else
            context.getString(StringRes.App_Event_Gift4)
    }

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

    fun getAwardTypeImgRes(): Int {
        return getAwardTypeImgRes(awardType, awardValue, points)
    }

    fun getWillAwardTypeImgRes(): Int {
        return getAwardTypeImgRes(willWinAwardType, willWinAwardValue, willWinPoints)
    }

    /**
     * If no user is set, ?.id is null and never equals the Long userId, so userName is shown.
     */
    fun getShowName(context: Context): String {
        return if (UserManager.user?.id == userId) context.getString(StringRes.App_Me) else userName
    }

    /**
     * This ignores awardType. An empty awardValue with points 30 gives "30", while "5" with points
     * 30 gives "5".
     */
    fun getAwardStr(): String {
        return getAwardValueStr(awardValue, points)
    }

    /**
     * This converts seconds to milliseconds as in ReadingAwardBean, and the !! throws if the
     * formatter returns null.
     */
    fun applyDeadLineTime(): String {
        return DateFormatUtil.format("yyyy.MM.dd", Date(receiveExpireTime * 1000L))!!
    }

    override fun toString(): String {
        return "[ReadingUserActivityBean: userName = $userName, userPhoto = $userPhoto, awardType = $awardType, " +
                "awardValue = $awardValue, playStatus = $playStatus, rank = $rank, readCount = $readCount"
    }

    companion object {
        fun getAwardValueStr(awardValue: String, points: Long): String {
            return awardValue.ifEmpty { points.toString() }
        }

        /**
         * A typed value wins over points. Otherwise only points above 0 get ranking_gold, and zero
         * or negative points get ranking_other.
         */
        fun getAwardTypeImgRes(awardType: Int, awardValue: String, points: Long): Int {
            return if (awardType == 1 && awardValue.isNotEmpty())
                DrawableIds.amazon_card
            else {
                if (points > 0)
                    DrawableIds.ranking_gold
                else
                    DrawableIds.ranking_other
            }
        }
    }
}
