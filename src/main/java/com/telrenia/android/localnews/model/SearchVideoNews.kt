package com.telrenia.android.localnews.model

import pc.b_2

data class SearchVideoNews(
    val newsId: Long,
    val searchKey: String,
    @b_2("res_id")
    val resId: Int = 0
) {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore id.
     */
    var id: Long = 0
}
