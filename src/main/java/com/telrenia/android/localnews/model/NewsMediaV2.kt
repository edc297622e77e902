package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

/**
 * A news source as listed, followed and stored in news_media_v2; followStatus 1 means followed.
 */
data class NewsMediaV2(
    @SerializedName("media_id")
    val mediaId: Int = 0,
    @SerializedName("media_name")
    var mediaName: String = "",
    @SerializedName("icon_url")
    var iconUrl: String = "",
    @SerializedName("follow_status")
    var followStatus: Int = 0,
    @SerializedName("insert_time")
    var insertTime: Long = 0L,
) {
    @SerializedName("home_url")
    var homeUrl: String = ""

    // The media page's header: 2 means the source is offline; its about-us and contact texts.
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("about")
    var about: String? = null

    @SerializedName("contact")
    var contact: String? = null

    // The media's kind, as on its news (News.mediaType); the media page hands it to its feeds.
    @SerializedName("media_type")
    var mediaType: Int = 0
}
