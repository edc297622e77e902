/*
 * Pairs a news id with a resource id that Gson reads from res_id.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class TopicNews(val newsId: Long, @SerializedName("res_id") val resId: Int = 0) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var id: Long = 0

    override fun toString(): String {
        return StringBuilder("TopicNews(").apply {
            append("newsId=").append(newsId)
            append(", resId=").append(resId)
        }.append(")").toString()
    }
}
