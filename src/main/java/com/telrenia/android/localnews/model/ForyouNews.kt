package com.telrenia.android.localnews.model

import pc.SerializedName

data class ForyouNews(
    val newsId: Long,
    @SerializedName("group")
    val group: Int = 0,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    /**
     * Equality ignores id, and copy() resets it to 0.
     */
    var id: Long = 0
}
