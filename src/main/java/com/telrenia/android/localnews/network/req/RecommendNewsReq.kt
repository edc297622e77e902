package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * Only type, pageKey and pageSize are constructor properties, so only they count in equals,
 * hashCode, copy and toString.
 */
data class RecommendNewsReq(
    @b_2("recommend_type")
    val type: Int,
    @b_2("page_no")
    var pageKey: Int,
    @b_2("page_size")
    val pageSize: Int
) {
    /**
     * cid and mediaId default to 0, cityId to an empty string, and keyWord and city to null.
     */
    @b_2("category_id")
    var cid: Int = 0

    @b_2("key_word")
    var keyWord: String? = null

    @b_2("city_id")
    var cityId: String = ""

    @b_2("media_id")
    var mediaId: Int = 0

    @b_2("city")
    var city: String? = null
}
