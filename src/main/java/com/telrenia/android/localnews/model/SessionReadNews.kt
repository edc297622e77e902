/*
 * Records a read count and publish_time per news_id. readTime defaults to the current epoch time
 * in whole seconds, so 12,345 ms gives 12.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class SessionReadNews(
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("count")
    var count: Int,
    @SerializedName("publish_time")
    var publishTime: Long = 0,
    @SerializedName("read_time")
    var readTime: Long = System.currentTimeMillis() / 1000
)
