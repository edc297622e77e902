/*
 * Gson request body that sends mediaName under the news_media JSON key.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class RecommendMediaReq(
    @SerializedName("news_media")
    val mediaName: String
)
