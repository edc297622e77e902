package com.telrenia.android.localnews.network.req

import pc.b_2

/**
 * Only the media name is carried, and nothing here rejects an empty string.
 */
data class RecommendMediaReq(
    @b_2("news_media")
    val mediaName: String
)
