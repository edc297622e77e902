package com.telrenia.android.localnews.network.rsp.comment

import android.text.TextUtils

import pc.b_2

/**
 * isVip defaults to 0 when it is not passed.
 */
data class ReplyComment(
    @b_2("reply_id")
    val id: Long,
    @b_2("news_id")
    val newId: Long,
    @b_2("comment_id")
    val commentId: Long,
    @b_2("refer_id")
    val referId: Long,
    @b_2("refer_user_name")
    val referUserName: String,
    @b_2("refer_user_id")
    val referUserId: Long,
    @b_2("refer_content")
    val referContent: String,
    val content: String,
    @b_2("is_self")
    private val isSelf: Int,
    @b_2("user_name")
    val userName: String,
    @b_2("user_head_url")
    val avatar: String,
    @b_2("user_account_type")
    val accountType: Int,
    @b_2("like_count")
    var likeCount: Int,
    @b_2("show_location")
    val showLocation: Int,
    val city: String,
    @b_2("create_time")
    val createTime: Long,
    var like: Int,
    @b_2("user_id")
    val userId: Long,
    @b_2("is_vip")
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
        // Any non-zero account type counts as logged in.
        return accountType != 0
    }

    fun getNameAsAvatar(): String {
        if (hasUserName()) {
            // hasUserName guards this, so subSequence never sees an empty string; "Ana" gives "A".
            return userName.subSequence(0, 1).toString()
        }
        return ""
    }

    fun hasUserName(): Boolean {
        return !TextUtils.isEmpty(userName)
    }

    fun isLike(): Boolean {
        // Only exactly 1 counts as liked.
        return like == 1
    }

    fun isVip(): Int {
        return isVip
    }

    /**
     * Sets the flag only; likeCount stays as it was.
     */
    fun markLike() {
        like = 1
    }

    /**
     * True if content, userName, like or likeCount differ; every other field is ignored.
     */
    fun isCommentChange(comment: ReplyComment): Boolean {
        return !TextUtils.equals(content, comment.content).or(
            !TextUtils.equals(userName, comment.userName)).or(like != comment.like).or(likeCount != comment.likeCount
        )
    }
}
