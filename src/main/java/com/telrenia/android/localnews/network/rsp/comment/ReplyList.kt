/*
 * Holds one page of replies, the comment they belong to and the number of the next page.
 */
package com.telrenia.android.localnews.network.rsp.comment

import com.google.gson.annotations.SerializedName

data class ReplyList(
    @SerializedName("comment")
    var comment: Comment,
    @SerializedName("list")
    var list: List<ReplyComment>,
    @SerializedName("next_page_no")
    val nextPageNo: Int,
)
