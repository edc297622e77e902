package com.telrenia.android.localnews.network.req

import pc.b_2

data class UserReactionListResponse<T>(
    @b_2("list")
    val list: List<T>?,
    @b_2("next_max_id")
    val nextMaxId: Long,
    @b_2("privacy_flag")
    val privacyFlag:Int
) {
    /**
     * No-argument form: empty mutable list, nextMaxId 0, privacyFlag 0.
     */
    constructor() : this(mutableListOf(),0, 0)
}
