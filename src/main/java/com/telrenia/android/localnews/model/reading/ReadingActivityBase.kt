/*
 * Holds the fields that reading activities share as Gson maps them, and derives display strings
 * from them. Times are handled as seconds: getShowTime multiplies them by 1000 for Date, and
 * isEnded divides the current millisecond clock by 1000.
 */
package com.telrenia.android.localnews.model.reading

import com.google.gson.annotations.SerializedName
import com.telrenia.analysis.TimeUtils
import dates.DateFormatter
import java.util.Date

abstract class ReadingActivityBase(
    /**
     * 活动id
     */
    @SerializedName("activity_id")
    val activityId: Long = 0,
    /**
     * 活动名称
     */
    @SerializedName("name")
    val name: String = "",
    /**
     * 期号
     */
    @SerializedName("issue")
    val issue: String = "",

    /**
     * 开始时间
     */
    @SerializedName("start_time")
    val startTime: Long = 0,
    /**
     * 结束时间
     */
    @SerializedName("end_time")
    val endTime: Long = 0,
    /**
     * 日期类型
     */
    @SerializedName("date_type")
    val dateType: Int? = null,
    @SerializedName("points")
    var points: Long = 0
) {

    fun getShowTitle(): String {
        return "$name($issue)"
    }

    val showTitle: String
        @JvmName("showTitle") get() = getShowTitle()

    val showTime: String
        @JvmName("showTime") get() = getShowTime()

    fun getShowTime(): String =
        runCatching {
            // A zero or negative time on either end, or a formatter failure caught by runCatching,
            // yields "-".
            if (startTime > 0 && endTime > 0) {
                DateFormatter.format(
                    "yyyy.MM.dd", Date(startTime * 1000)
                )+"-"+(DateFormatter.format("yyyy.MM.dd", Date(endTime * 1000)))
            } else {
                "-"
            }
        }.getOrNull() ?: "-"

    val showActivityName: String
        @JvmName("showActivityName") get() = getShowActivityName()

    /**
     * 活动名称展示
     */
    fun getShowActivityName(): String {
        if (issue.isEmpty()) return ""
        // Only dateType 1 shows the name, e.g. name "Reading" with issue "12" gives "Reading(12)".
        // A null or any other type gives an empty string.
        return when (dateType) {
            1 -> {
                "$name($issue)"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The activity counts as ended from the endTime second itself, and with the default endTime of
     * 0 any current time counts as ended.
     */
    val isEnded: Boolean
        get() = TimeUtils.currentTimeMillis() / 1000 >= endTime
}
