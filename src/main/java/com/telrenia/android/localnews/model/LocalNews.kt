package com.telrenia.android.localnews.model

import pc.b_2

data class LocalNews constructor(
    val newsId: Long,
    @b_2("res_id")
    val resId: Int = 0
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore id.
     */
    var id: Long = 0
}
