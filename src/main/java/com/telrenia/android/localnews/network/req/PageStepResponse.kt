package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * There are no defaults, so callers must supply all three fields, and list may be null.
 */
data class PageStepResponse<T>(

    val list: List<T>?,
    @b_2("next_page_no")
    val nextPage: Int,
    @b_2("next_step")
    val nextStep: Int
)
