package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

/**
 * "This day in history": whether the feature is open (openFlag 1), whether the news is today's
 * (isToday() 1), whether the news was filtered out (isFilter 1), and the news.
 */
data class HistoryTodayNewsResponse(
    @SerializedName("open_flag")
    val openFlag: Int = 0,
    @SerializedName("is_today")
    val today: Int = 0,
    @SerializedName("list")
    val list: List<News>? = null,
    @SerializedName("is_filter")
    val isFilter: Int = 0
) {
    fun isToday(): Int = today
}
