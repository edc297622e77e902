package com.telrenia.android.localnews.model.election

import pc.b_2

class ElectionNews constructor(
    val newsId: Long,
    val type: Int,
    @b_2("res_id")
    val resId: Int = 0
) {
    /**
     * id is separate from newsId and stays 0 until it is set.
     */
    var id: Long = 0L
}
