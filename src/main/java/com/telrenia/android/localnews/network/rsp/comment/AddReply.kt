/*
 * Gson result with a nullable ReplyComment and nullable black_type and black_end_time values,
 * shaped like AddComment.
 */
package com.telrenia.android.localnews.network.rsp.comment

import com.google.gson.annotations.SerializedName

data class AddReply(
    @SerializedName("reply") val reply: ReplyComment?,
    @SerializedName("black_type") val blackType: Int?,
    @SerializedName("black_end_time") val blackEndTime: Long?,
)
