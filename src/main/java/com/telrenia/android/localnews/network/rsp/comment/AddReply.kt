package com.telrenia.android.localnews.network.rsp.comment

import pc.b_2

/**
 * Every field is nullable, so a response may carry no reply.
 */
data class AddReply(
    @b_2("reply") val reply: ReplyComment?,
    @b_2("black_type") val blackType: Int?,
    @b_2("black_end_time") val blackEndTime: Long?,
)
