package com.telrenia.android.localnews.network.rsp

import pc.b_2

/** Whether the user keeps the news as a favourite (1) or not (0). */
data class FavorNewsStatusResp(
    @b_2("is_favor") val isFavor: Int = 0
)
