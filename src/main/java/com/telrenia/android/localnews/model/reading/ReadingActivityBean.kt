/*
 * Extends the shared activity fields with countdown, award and timezone data and turns them into
 * localized strings and drawable choices for the UI. The award text, hint images and awardStr
 * branch on maxAwardType, where 1 selects the Amazon variants, and on whether points is positive.
 */
package com.telrenia.android.localnews.model.reading

import android.content.Context
import app.util2.formatNumberWithComma
import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.R

class ReadingActivityBean(
    /**
     * 活动id
     */
    activityId: Long = 0,
    /**
     * 活动名称
     */
    name: String = "",
    /**
     * 期号
     */
    issue: String = "",

    /**
     * 开始时间
     */
    startTime: Long = 0,
    /**
     * 结束时间
     */
    endTime: Long = 0,
    /**
     * 日期类型
     */
    dateType: Int? = null,
    points: Long = 0,
    /**
     * 剩余时间
     */
    @SerializedName("left_time")
    val remainingTime: Long = 0,
    /**
     * 时区
     */
    @SerializedName("timezone")
    val timezone: String? = null,
    /**
     * 最高奖励价值
     */
    @SerializedName("max_award_value")
    val maxAwardValue: String = "",
    /**
     * 最高价值奖品类型：1 = amazon
     */
    @SerializedName("max_award_type")
    val maxAwardType: Int = 0,
    @SerializedName("award_num")
    val awardNum: Int = 0
) : ReadingActivityBase(activityId, name, issue, startTime, endTime, dateType, points) {

    /**
     * The no-argument form sets dateType to 0 rather than null, timezone to an empty string and
     * awardNum to 1, unlike the primary defaults.
     */
    constructor() : this(
        activityId = 0,
        name = "",
        issue = "",
        startTime = 0,
        endTime = 0,
        dateType = 0,
        remainingTime = 0,
        timezone = "",
        maxAwardValue = "",
        maxAwardType = 0,
        awardNum = 1
    )

    /**
     * Mutable flag set after construction and reported by toString.
     */
    var hint = false

    /**
     * Subtracts the elapsed seconds from remainingTime and splits the rest into days, hours and
     * minutes, dropping leftover seconds: 90061 gives "1D 01h 01m", and zero or less gives an
     * empty string.
     */
    fun getRemainingTime(timePast: Long = 0): String {
        val left = remainingTime - timePast
        return if (left <= 0) {
            ""
        } else {
            "%dD %02dh %02dm".format(
                left / (3600 * 24),
                (left % (3600 * 24)) / 3600,
                (left % 3600) / 60
            )
        }
    }

    /**
     * The receiver string is the award value plus a suffix. The Amazon branches are checked first,
     * so points alone (Gift2) show only when the type is not 1 or the value is empty, and Gift4
     * covers the case with neither award.
     */
    fun getMaxAwardDes(context: Context) = "$maxAwardValue ${context.getString(R.string.App_Event_Gift5)}".run {
        when {
            maxAwardType == 1 && maxAwardValue.isNotEmpty() && points > 0 ->
                context.getString(R.string.App_Event_Gift3, this, points.toString())
            maxAwardType == 1 && maxAwardValue.isNotEmpty() ->
                context.getString(R.string.App_Event_Gift1, this)
            points > 0 ->
                context.getString(R.string.App_Event_Gift2, points.toString())
            else ->
                context.getString(R.string.App_Event_Gift4)
        }
    }


    /**
     * Appends the localized points label to the comma-grouped point count.
     */
    fun rewardPoints(context: Context): String {
        return "${points.formatNumberWithComma()} ${context.getString(R.string.App_Tasks16)}"
    }

    /**
     * Any type other than 1, including the default 0, falls back to the generic card.
     */
    fun dialogHintRes(): Int {
        return if (maxAwardType == 1) {
            R.drawable.amazon_card_hint
        } else {
            R.drawable.reward_card_hint
        }
    }

    fun giftHintRes(): Int {
        return if (maxAwardType == 1) {
            R.drawable.amazon_gift
        } else {
            R.drawable.reward_gift
        }
    }

    /**
     * Recomputed from maxAwardValue and points on every read.
     */
    val awardStr: String
        get() = ReadingUserActivityBean.getAwardValueStr(maxAwardValue, points)

    /**
     * Leaves out points, dateType, timezone and awardNum.
     */
    override fun toString(): String {
        return "[ReadingActivity: " +
                " hint = $hint" +
                ", activityId = $activityId" +
                ", name = $name" +
                ", issue = $issue" +
                ", leftTime = $remainingTime" +
                ", startTime = $startTime" +
                ", endTime = $endTime" +
                ", maxAwardValue = $maxAwardValue" +
                ", maxAwardType = $maxAwardType]"
    }

}
