package com.telrenia.android.localnews.model

import pc.b_2

/**
 * A news source with its home page, as the media lists and the media page show it; follow 1 means
 * followed.
 */
data class NewsMedia(
    @b_2("media_id")
    val mediaId: Int = 0,
    @b_2("media_name")
    var mediaName: String = "",
    @b_2("icon_url")
    var iconUrl: String = "",
    @b_2("home_url")
    var homeUrl: String = "",
    @b_2("follow")
    var follow: Int = 0,
)
