/*
 * Carries newsId, searchKey and res_id, which defaults to 0, and the body's id stays out of
 * equals.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class SearchVideoNews(
    val newsId: Long,
    val searchKey: String,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    var id: Long = 0
}
