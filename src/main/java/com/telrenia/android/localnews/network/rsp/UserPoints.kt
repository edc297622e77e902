package com.telrenia.android.localnews.network.rsp

import pc.b_2

data class UserPoints(
    @b_2("points") var points: Long,
    @b_2("update_time") val updateTime: Long,
) {
    /**
     * No-arg form starts at zero points with update time -1.
     */
    constructor() : this(0L, -1L)
}
