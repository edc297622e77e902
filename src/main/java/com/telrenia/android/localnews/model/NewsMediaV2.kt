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

    // The media page's header: 2 means the source is offline; its about-us and contact texts.
    @b_2("status")
    var status: Int = 0

    @b_2("about")
    var about: String? = null

    @b_2("contact")
    var contact: String? = null

    // The media's kind, as on its news (News.mediaType); the media page hands it to its feeds.
    @b_2("media_type")
    var mediaType: Int = 0
}
