/*
 * Holds one election schedule entry read from JSON by Gson. Begin and end times are epoch seconds,
 * and each time check multiplies them by 1000 before comparing with the millisecond clock. The
 * subscription fields are mutable body properties kept outside the constructor.
 */
package com.telrenia.android.localnews.model.election

import app.util2.DateUtils
import com.google.gson.annotations.SerializedName
import kotlin.math.abs

data class ElectionSchedule(
    val id: Int,
    val status: Int,
    @SerializedName("special_id")
    val specialId: Int,
    val title: String,
    val desc: String,
    @SerializedName("begin_time") val startTime: Long,
    @SerializedName("end_time") val endTime: Long,
    @SerializedName("has_news") val hasNew: Int
) {
    /**
     * Body properties are left out of the data class equals, hashCode, copy and toString, so two
     * entries that differ only here compare equal.
     */
    var isSubscription: Boolean = false

    var systemCalendarId: Long = 0L

    var subscriptionType: Int = 0

    var insertTime: Long = 0

    /**
     * Gives the span in whole hours, rounded down. A span of 89999 s gives 24, which counts as the
     * same day; 90000 s gives 25, which does not.
     */
    private fun sameDay() = abs(endTime - startTime) / 3600 <= 24

    val scheduleDay: String
        get() = if (sameDay()) {
            DateUtils.formatDayOfMonth(startTime * 1000, null)
        } else {
            DateUtils.formatDayOfMonth(startTime * 1000, null) + "-" + DateUtils.formatDayOfMonth(
                endTime * 1000, null
            )
        }

    //标题、描述与起止时间是否都相同
    fun getContentSame(electionModel: ElectionSchedule) =
        title == electionModel.title && desc == electionModel.desc && startTime == electionModel.startTime && endTime == electionModel.endTime

    //是否为进行中的日程
    fun isProcess() = System.currentTimeMillis() in startTime * 1000..endTime * 1000

    //是否为未进行的日程
    fun isFuture() = System.currentTimeMillis() < startTime * 1000

    /**
     * Schedules spanning under 25 hours are shown only while the current time lies between start
     * and end inclusive. Longer schedules are always shown.
     */
    fun showSchedule(): Boolean {
        if (sameDay()) {
            val curTime = System.currentTimeMillis()
            val startMillis = startTime * 1000
            val endMillis = endTime * 1000
            if (endMillis < curTime) return false
            if (startMillis > curTime) return false
        }
        return true
    }
}
