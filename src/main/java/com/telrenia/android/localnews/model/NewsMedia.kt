package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

/**
 * A news source with its home page, as the media lists and the media page show it; follow 1 means
 * followed.
 */
data class NewsMedia(
    @SerializedName("media_id")
    val mediaId: Int = 0,
    @SerializedName("media_name")
    var mediaName: String = "",
    @SerializedName("icon_url")
    var iconUrl: String = "",
    @SerializedName("home_url")
    var homeUrl: String = "",
    @SerializedName("follow")
    var follow: Int = 0,
)
