package com.telrenia.android.localnews.model

import pc.b_2

data class SearchNews(
    val newsId: Long,
    val searchKey: String,
    val linkUrl: String,
    @b_2("res_id")
    val resId: Int = 0,
) {
    /**
     * A body property, so two searches differing only by id compare equal.
     */
    var id: Long = 0
}
