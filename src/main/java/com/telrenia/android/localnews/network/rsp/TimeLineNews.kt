/*
 * Timeline news item parsed by Gson, with a getter that turns its publish time into a readable
 * English date string.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeLineNews(
    @SerializedName("publish_time")
    val publishTime: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("img")
    val img: String,
) {
    /**
     * The no-argument constructor gives a default item stamped with the current time, empty text
     * and id zero.
     */
    constructor() : this(System.currentTimeMillis(), "", 0L, "")

    val formattedPublishTime: String
        @JvmName("formattedPublishTime") get() = getFormattedPublishTime()

    fun getFormattedPublishTime(): String {
        val date = Date(publishTime)
        // Date treats publishTime as epoch milliseconds; the output shows hour, minute and AM/PM
        // marker, then short month, day and year, in the default time zone.
        return SimpleDateFormat("h:mm a MMM d, yyyy", Locale.ENGLISH).format(date)
    }
}
