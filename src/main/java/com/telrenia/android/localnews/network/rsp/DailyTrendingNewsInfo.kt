/*
 * Gson-mapped trending keyword entry whose helpers format its counts and pick a news item for
 * display.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News
import app.util2.BlockUserHelper
import app.util2.FormatUtils

data class DailyTrendingNewsInfo(
    @SerializedName("keywords") val keywords: String?,
    @SerializedName("hot") val hot: Long?,
    @SerializedName("search_count") val searchCount: String?,
    // Direction marker and amount, separated by ':'
    @SerializedName("search_count_change") val searchCountChange: String?,
    @SerializedName("list") val list: List<News>?
) {
    fun formatHot(): String {
        // A null hot count formats as zero, with '+' appended.
        return "${FormatUtils.formatCompactNumber(hot ?: 0L)}+"
    }

    /**
     * True only when text before the first ':' contains arrow_upward; null change text gives
     * false.
     */
    fun isUp(): Boolean {
        val split = searchCountChange?.split(":")
        return split != null && split.isNotEmpty() && split[0].contains("arrow_upward")
    }

    /**
     * Returns the trimmed second ':'-separated part, e.g. 'arrow_upward: 12' gives '12'; null or
     * no colon gives empty.
     */
    fun change(): String {
        val split = searchCountChange?.split(":")
        val change = if (split == null || split.isEmpty() || split.size <= 1) "" else split[1].trim()
        return change
    }

    /**
     * First item not blocked by BlockUserHelper; null if none qualify.
     */
    fun getNews(): News? {
        if (list == null) return null
        return list.find { !BlockUserHelper.isNewsBlocked(it) }
    }
}
