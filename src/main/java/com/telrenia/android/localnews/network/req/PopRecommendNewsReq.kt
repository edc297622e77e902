package com.telrenia.android.localnews.network.req

import serialization.Json

/**
 * Both ids may be null; filter list and object type are optional.
 */
data class PopRecommendNewsReq(
    @Json("news_id") val newsId: Long?,
    @Json("category_id") val categoryId: Int?,
    val scene: Int,
    @Json("filter_news_list") val filterNewsList: List<Long>? = null,
    @Json("obj_type") val objType: Int = 0
)
