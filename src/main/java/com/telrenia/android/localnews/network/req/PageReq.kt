package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * pageKey is mutable so one instance can be moved between pages, while pageSize stays fixed.
 */
data class PageReq(
    @b_2("page_no")
    var pageKey: Int,
    @b_2("page_size")
    val pageSize: Int
)
