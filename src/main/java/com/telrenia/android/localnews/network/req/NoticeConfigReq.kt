/*
 * Carries five notice settings as Ints, each written by Gson under its snake_case key, such as
 * reply_notice.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/**
 * Every field is a var, so one instance can be updated field by field before it is sent.
 */
data class NoticeConfigReq(
    @SerializedName("reply_notice")
    var replyNotice: Int,
    @SerializedName("refer_notice")
    var referNotice: Int,
    @SerializedName("like_notice")
    var likeNotice: Int,
    @SerializedName("comment_notice")
    var commentNotice: Int,
    @SerializedName("like_content_notice")
    var likeContentNotice: Int
)
