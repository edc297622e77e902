package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.NewsMediaV2
import pc.b_2

data class FollowMediaSequenceResp(
    @b_2("continue_flag") val continueFlag: Int = 0,
    @b_2("next_sequence") val sequence: Long = 0L,
    val list: MutableList<NewsMediaV2>?,
) {
    /**
     * Only a flag of exactly 1 means another page; any other value ends paging.
     */
    fun hasNext(): Boolean = continueFlag == 1
}
