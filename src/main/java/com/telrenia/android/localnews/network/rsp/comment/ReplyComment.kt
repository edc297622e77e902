/*
 * Models one reply to a comment as Gson reads it from JSON, with each field mapped from its
 * snake_case key. Helpers turn the integer flags into booleans for display. Like state changes in
 * place through markLike and the mutable likeCount. isCommentChange compares the visible fields of
 * two replies.
 */
package com.telrenia.android.localnews.network.rsp.comment

import android.text.TextUtils
import com.google.gson.annotations.SerializedName


data class ReplyComment(
    @SerializedName("reply_id")
    val id: Long,
    @SerializedName("news_id")
    val newId: Long,
    @SerializedName("comment_id")
    val commentId: Long,
    @SerializedName("refer_id")
    val referId: Long,
    @SerializedName("refer_user_name")
    val referUserName: String,
    @SerializedName("refer_user_id")
    val referUserId: Long,
    @SerializedName("refer_content")
    val referContent: String,
    val content: String,
    @SerializedName("is_self")
    private val isSelf: Int,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("user_head_url")
    val avatar: String,
    @SerializedName("user_account_type")
    val accountType: Int,
    @SerializedName("like_count")
    var likeCount: Int,
    @SerializedName("show_location")
    val showLocation: Int,
    val city: String,
    @SerializedName("create_time")
    val createTime: Long,
    var like: Int,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("is_vip")
    private val isVip: Int = 0,
) {
    // No-arg constructor with empty defaults
    @Suppress("unused")
    constructor() : this(0,
        0,
        0,
        0,
        "",
        0,
        "",
        "",
        0,
        "",
        "",
        0,
        0,
        0,
        "",
        0L,
        0,
        0, 0)

    fun hasAvatar(): Boolean {
        return !TextUtils.isEmpty(avatar)
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun isSelf(): Int {
        return isSelf
    }

    fun isLogin(): Boolean {
        // Any nonzero account type counts as logged in, and 0 means not logged in.
        return accountType != 0
    }

    fun getNameAsAvatar(): String {
        if (hasUserName()) {
            // Returns the first character of the user name, so "Mia" gives "M"; an empty or null
            // name gives "".
            return userName.subSequence(0, 1).toString()
        }
        return ""
    }

    fun hasUserName(): Boolean {
        return !TextUtils.isEmpty(userName)
    }

    fun isLike(): Boolean {
        // Only the value 1 counts as liked, which is the value markLike sets.
        return like == 1
    }

    fun isVip(): Int {
        return isVip
    }

    fun markLike() {
        like = 1
    }

    fun isCommentChange(comment: ReplyComment): Boolean {
        // True if the content, user name, like flag or like count differs; other fields such as
        // ids and create time are ignored.
        return !TextUtils.equals(content, comment.content).or(
            !TextUtils.equals(userName, comment.userName)).or(like != comment.like).or(likeCount != comment.likeCount
        )
    }
}
