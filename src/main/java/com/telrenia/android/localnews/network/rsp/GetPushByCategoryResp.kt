package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * The list is nullable, so callers must handle null apart from empty.
 */
data class GetPushByCategoryResp(
    @b_2("push_category_close")
    val pushCategoryClose: List<Int>?
)
