package com.telrenia.android.localnews.network.req

import com.telrenia.android.localnews.model.SessionReadNews

import pc.b_2

/**
 * readList has no length check here and may be empty.
 */
data class NewsReportReq(
    @b_2("read_list")
    val readList: List<SessionReadNews>
)
