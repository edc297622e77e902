/*
 * Holds one user's reward audit state for a country, date type and month, along with the time and
 * status of the last request. checkWithOneDayTolerance uses needCheck and that time to decide
 * whether a check is due.
 */
package com.telrenia.android.localnews.model.reading

import app.util2.DateUtils
import com.telrenia.analysis.TimeUtils

class RewardStatusRecord(
        val userId: Long,
        val country: String,
        val dateType: Int,
        val month: Int,
        var needCheck: Boolean = false,
        var auditStatus: Int = -1,
) {
    var lastRequestTime = 0L
    var requestStatus = -1

    fun checkWithOneDayTolerance(): Boolean {
        val now = TimeUtils.currentTimeMillis()
        // True when fewer than 86,400,000 ms have passed since lastRequestTime; with the default
        // of 0 it is false for any current clock value.
        val oneday = now - lastRequestTime < 24 * 60 * 60 * 1000
        val result = needCheck || oneday
        DateUtils.formatIsoDateTime(now)
        DateUtils.formatIsoDateTime(lastRequestTime)
        return result
    }

    override fun toString(): String {
        return "[RewardStatusRecord userId=${userId}, country=${country}, dateType=${dateType}, month=${month}" +
                ", needCheck=${needCheck}, auditStatus=${auditStatus},requestStatus=${requestStatus}" +
                ", requestTime=${DateUtils.formatIsoDateTime(lastRequestTime)}]"
    }
}
