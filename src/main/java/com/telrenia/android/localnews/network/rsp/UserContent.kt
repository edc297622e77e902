package com.telrenia.android.localnews.network.rsp

import app.util2.FormatUtils
import pc.b_2

/**
 * Each field is tagged with its wire key, which is often snake_case while the property is
 * camelCase, so renaming a property leaves the mapping intact.
 */
data class UserContent(
    @b_2("id")
    var id: Long,
    @b_2("news_id")
    var newsId: Long,
    @b_2("media_id")
    var mediaId: Int,
    @b_2("news_title")
    val newsTitle: String,
    @b_2("news_img_url")
    val newsImgUrl: String?,
    @b_2("comment_id")
    val commentId: Long,
    @b_2("reply_id")
    val replyId: Long,
    @b_2("content")
    val content: String?,
    @b_2("content_user_id")
    val contentUserId: Long,
    @b_2("user_name")
    val userName: String,
    @b_2("user_head_url")
    val userHeadUrl: String,
    @b_2("user_account_type")
    val userAccountType: Int,
    @b_2("type")
    val type: Int,
    @b_2("obj_type")
    val objType: Int,
    @b_2("create_time")
    val createTime: Long,
    @b_2("read_count")
    val readCount: Int,
    @b_2("user_id")
    val userId: Long,
    @b_2("reaction_type")
    val reactionType: Int,
    @b_2("news_type")
    val newsType: Int
) {

    /**
     * True only for type 3 and types 31 to 34; 30 and every other value give false.
     */
    fun isNewsReaction() = (type == 3
            || type == 31
            || type == 32
            || type == 33
            || type == 34)

    /**
     * The conversion of readCount to text is left to FormatUtils.formatCompactNumber.
     */
    fun getFormatRead(): String = FormatUtils.formatCompactNumber(readCount.toLong())
}
