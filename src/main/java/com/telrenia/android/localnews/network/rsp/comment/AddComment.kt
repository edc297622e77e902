/*
 * Gson result with a nullable Comment and nullable black_type and black_end_time values.
 */
package com.telrenia.android.localnews.network.rsp.comment

import com.google.gson.annotations.SerializedName

data class AddComment(
    @SerializedName("comment") val comment: Comment?,
    @SerializedName("black_type") val blackType: Int?,
    @SerializedName("black_end_time") val blackEndTime: Long?,
)
