package com.telrenia.android.localnews.model

import pc.b_2

data class TopNews(
    val newsId: Long,
    @b_2("res_id")
    val resId: Int = 0,
    @b_2("scene")
    val scene: Int = 0,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore id.
     */
    var id: Long = 0
}
