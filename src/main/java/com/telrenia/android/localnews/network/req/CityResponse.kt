package com.telrenia.android.localnews.network.req

import pc.b_2

/** The cities a search found, and the page after them (the same page when it is the last). */
data class CityResponse<T>(
    val list: List<T>? = null,
    @b_2("next_page_no")
    val nextPage: Int = 0,
)
