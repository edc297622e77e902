package com.telrenia.android.localnews.model

import pc.b_2

data class TopicNews(val newsId: Long, @b_2("res_id") val resId: Int = 0) {

    /**
     * Declared in the body, so id is left out of equals, hashCode and copy.
     */
    var id: Long = 0

    override fun toString(): String {
        return StringBuilder("TopicNews(").apply {
            append("newsId=").append(newsId)
            append(", resId=").append(resId)
        }.append(")").toString()
    }
}
