/*
 * Pairs a news id with res_id; id sits outside the constructor, so equals and toString ignore it.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class OfflineNews(
    val newsId: Long,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    var id: Long = 0

    override fun toString(): String {
        return "OfflineNews(newsId=$newsId, resId=$resId)"
    }
}
