package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * sequence is mutable so a request can be reused with a new value, while pageSize stays fixed.
 */
data class SequenceFollowReq(
    @b_2("sequence")
    var sequence: Long,
    @b_2("page_size")
    val pageSize: Int
)
