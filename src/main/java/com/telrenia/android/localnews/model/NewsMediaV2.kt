package com.telrenia.android.localnews.model

import pc.b_2

/**
 * A news source as listed, followed and stored in news_media_v2; followStatus 1 means followed.
 */
data class NewsMediaV2(
    @b_2("media_id")
    val mediaId: Int = 0,
    @b_2("media_name")
    var mediaName: String = "",
    @b_2("icon_url")
    var iconUrl: String = "",
    @b_2("follow_status")
    var followStatus: Int = 0,
    @b_2("insert_time")
    var insertTime: Long = 0L,
) {
    @b_2("home_url")
    var homeUrl: String = ""
}
