package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * Only pageKey is a var, so paging can advance one instance in place.
 */
data class NewestReq(
    @b_2("page_no")
    var pageKey: Int,
    @b_2("page_size")
    val pageSize: Int,
    @b_2("hot_flag")
    val hotFlag: Int,
    @b_2("max_create_time")
    val maxCreateTime: Long
)
