/*
 * Gson-mapped record of one user content item linked to a news article, carrying comment and reply
 * ids, author details and counters. Two helpers derive values from it: a reaction check from the
 * type code and a compact text form of the read count.
 */
package com.telrenia.android.localnews.network.rsp

import app.util2.FormatUtils
import com.google.gson.annotations.SerializedName

data class UserContent(
    @SerializedName("id")
    var id: Long,
    @SerializedName("news_id")
    var newsId: Long,
    @SerializedName("media_id")
    var mediaId: Int,
    @SerializedName("news_title")
    val newsTitle: String,
    @SerializedName("news_img_url")
    val newsImgUrl: String?,
    @SerializedName("comment_id")
    val commentId: Long,
    @SerializedName("reply_id")
    val replyId: Long,
    @SerializedName("content")
    val content: String?,
    @SerializedName("content_user_id")
    val contentUserId: Long,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("user_head_url")
    val userHeadUrl: String,
    @SerializedName("user_account_type")
    val userAccountType: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("obj_type")
    val objType: Int,
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("read_count")
    val readCount: Int,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("reaction_type")
    val reactionType: Int,
    @SerializedName("news_type")
    val newsType: Int
) {

    /**
     * True only for type codes 3 and 31 through 34. For example, 35 or 30 gives false. No other
     * field is read.
     */
    fun isNewsReaction() = (type == 3
            || type == 31
            || type == 32
            || type == 33
            || type == 34)

    /**
     * Widens readCount to Long and passes it to FormatUtils for a compact string. The string is
     * rebuilt on every call.
     */
    fun getFormatRead(): String = FormatUtils.formatCompactNumber(readCount.toLong())
}
