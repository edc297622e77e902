/*
 * Describes one opened news item; with no annotations, Gson uses these property names as keys.
 */
package com.telrenia.android.localnews.network.req

data class NewsOpenReq(
    val news_id: Long,
    val obj_type: Int,
    val type: Int,
    val category_id: Int,
    val tags: String,
    val source: Int,
)
