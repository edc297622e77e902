/*
 * Gson-mapped comment record that stores its flags as Int: isHot and isLike test for 1, and
 * isLogin accepts any nonzero accountType. like, likeCount, replyCount, hot and userId are var so
 * they can be changed in place.
 */
package com.telrenia.android.localnews.network.rsp.comment

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("comment_id") val id: Long,
    @SerializedName("news_id") val newId: Long,
    val content: String,
    @SerializedName("create_time") val createTime: Long,
    @SerializedName("user_head_url") val avatar: String,
    @SerializedName("user_account_type") val accountType: Int,
    @SerializedName("is_self") val isSelf: Int,
    @SerializedName("user_name") val userName: String,
    @SerializedName("like_count") var likeCount: Int,
    @SerializedName("reply_count") var replyCount: Int,
    @SerializedName("show_location") val showLocation: Int,
    val city: String,
    @SerializedName("reply_list") val replyList: MutableList<ReplyComment>,

    var like: Int,
    @SerializedName("is_hot") var hot: Int,
    @SerializedName("user_id") var userId: Long,

    @SerializedName("is_vip")
    val isVip: Int = 0,
) {

    /**
     * Default instance with zeros, empty strings, an empty reply list and isVip 0.
     */
    constructor() : this(0L, 0L, "", 0L, "", 0, 0, "", 0, 0, 0, "", mutableListOf(), 0, 0, 0L, 0)

    fun hasAvatar() = !TextUtils.isEmpty(avatar)

    fun hasUserName() = !TextUtils.isEmpty(userName)

    fun isHot() = hot == 1

    fun isLike() = like == 1

    /**
     * Only content, userName, like and likeCount are compared, so a change to replyCount or avatar
     * alone returns false.
     */
    fun isCommentChange(comment: Comment): Boolean {
        val contentChange = !TextUtils.equals(content, comment.content)
        val userNameChange = !TextUtils.equals(userName, comment.userName)
        val likeChange = like != comment.like
        val likeCountChange = likeCount != comment.likeCount
        return contentChange || userNameChange || likeChange || likeCountChange
    }

    fun isLogin() = accountType != 0

    val nameAsAvatar
        /**
         * First character of userName, for example "Xy" gives "X"; the result is empty when
         * userName is empty.
         */
        @JvmName("nameAsAvatar") get() = if (hasUserName()) userName.subSequence(0, 1).toString() else ""

    // The accessor forms other callers write (comment.getNameAsAvatar(), comment.isVip(),
    // comment.setLike(1)).
    fun getNameAsAvatar(): String = nameAsAvatar

    /**
     * JvmName renames this method so it does not clash with the isVip() getter generated for the
     * isVip property.
     */
    @JvmName("isVipValue")
    fun isVip(): Int = isVip

    /**
     * Renamed for the same reason, since the var like already generates a JVM setLike(Int).
     */
    @JvmName("likeValue")
    fun setLike(value: Int) {
        like = value
    }

    fun markLike() {
        like = 1
    }
}
