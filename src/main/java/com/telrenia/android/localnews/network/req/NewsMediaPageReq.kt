package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * Every field is val, so fetching another page needs a copy().
 */
data class NewsMediaPageReq(
    @b_2("media_id")
    val media_id: Int,
    @b_2("page_no")
    val pageKey: Int,
    @b_2("page_size")
    val pageSize: Int
)
