/*
 * Carries newsId, searchKey, linkUrl and res_id, and the body's id stays out of equals and copy.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class SearchNews(
    val newsId: Long,
    val searchKey: String,
    val linkUrl: String,
    @SerializedName("res_id")
    val resId: Int = 0,
) {
    var id: Long = 0
}
