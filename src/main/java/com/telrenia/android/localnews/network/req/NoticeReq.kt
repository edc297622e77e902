package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * isContent is an Int, not a Boolean, and both fields can change after construction.
 */
data class NoticeReq(
    @b_2("sequence")
    var sequence: Long,
    @b_2("is_content")
    var isContent: Int
)
