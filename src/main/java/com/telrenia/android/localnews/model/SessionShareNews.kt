/*
 * Records a count and publish_time per news_id. optTime defaults to whole epoch seconds at
 * construction, dropping any milliseconds.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class SessionShareNews(
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("count")
    var count: Int,
    @SerializedName("publish_time")
    var publishTime: Long = 0,
    @SerializedName("opt_time")
    var optTime: Long = System.currentTimeMillis() / 1000
)
