/*
 * Pairs a news id with a resource id that Gson reads from res_id.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class VideoNews(val newsId: Long, @SerializedName("res_id") val resId: Int = 0) {

    /**
     * As a body property, equals, hashCode, copy and the custom toString all leave it out.
     */
    var id: Long = 0

    override fun toString(): String {
        return StringBuilder("VideoNews(").apply {
            append("newsId=").append(newsId)
            append(", resId=").append(resId)
        }.append(")").toString()
    }
}
