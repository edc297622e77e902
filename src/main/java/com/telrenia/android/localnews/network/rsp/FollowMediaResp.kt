package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * followCount falls back to zero when the value is absent.
 */
data class FollowMediaResp(
    @b_2("follow_count") val followCount: Int = 0,
)
