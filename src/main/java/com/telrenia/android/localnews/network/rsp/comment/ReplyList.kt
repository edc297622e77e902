package com.telrenia.android.localnews.network.rsp.comment

import pc.b_2

/**
 * comment and list can be reassigned; nextPageNo cannot.
 */
data class ReplyList(
    @b_2("comment")
    var comment: Comment,
    @b_2("list")
    var list: List<ReplyComment>,
    @b_2("next_page_no")
    val nextPageNo: Int,
)
