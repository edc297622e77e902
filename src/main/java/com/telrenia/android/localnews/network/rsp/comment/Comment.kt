package com.telrenia.android.localnews.network.rsp.comment

import android.text.TextUtils
import pc.b_2

data class Comment(
    @b_2("comment_id") val id: Long,
    @b_2("news_id") val newId: Long,
    val content: String,
    @b_2("create_time") val createTime: Long,
    @b_2("user_head_url") val avatar: String,
    @b_2("user_account_type") val accountType: Int,
    @b_2("is_self") val isSelf: Int,
    @b_2("user_name") val userName: String,
    @b_2("like_count") var likeCount: Int,
    @b_2("reply_count") var replyCount: Int,
    @b_2("show_location") val showLocation: Int,
    val city: String,
    @b_2("reply_list") val replyList: MutableList<ReplyComment>,

    var like: Int,
    @b_2("is_hot") var hot: Int,
    @b_2("user_id") var userId: Long,

    @b_2("is_vip")
    val isVip: Int = 0,
) {

    /**
     * No-arg form with empty strings, zero counts, an empty reply list and isVip 0.
     */
    constructor() : this(0L, 0L, "", 0L, "", 0, 0, "", 0, 0, 0, "", mutableListOf(), 0, 0, 0L, 0)

    fun hasAvatar() = !TextUtils.isEmpty(avatar)

    fun hasUserName() = !TextUtils.isEmpty(userName)

    /**
     * Only 1 counts as hot; 0 or any other value returns false.
     */
    fun isHot() = hot == 1

    fun isLike() = like == 1

    /**
     * Only content, userName, like and likeCount are compared, so changes to replyCount, hot or
     * avatar return false.
     */
    fun isCommentChange(comment: Comment): Boolean {
        val contentChange = !TextUtils.equals(content, comment.content)
        val userNameChange = !TextUtils.equals(userName, comment.userName)
        val likeChange = like != comment.like
        val likeCountChange = likeCount != comment.likeCount
        return contentChange || userNameChange || likeChange || likeCountChange
    }

    /**
     * Only accountType 0 counts as logged out; any other value returns true.
     */
    fun isLogin() = accountType != 0

    /**
     * First character of userName, or "" when it is empty; "Ann" gives "A".
     */
    val nameAsAvatar
        @JvmName("nameAsAvatar") get() = if (hasUserName()) userName.subSequence(0, 1).toString() else ""

    // The accessor forms other callers write (comment.getNameAsAvatar(), comment.isVip(),
    // comment.setLike(1)).
    fun getNameAsAvatar(): String = nameAsAvatar

    @JvmName("isVipValue")
    fun isVip(): Int = isVip

    @JvmName("likeValue")
    fun setLike(value: Int) {
        like = value
    }

    fun markLike() {
        like = 1
    }
}
