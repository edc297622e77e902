/*
 * Gson model for a quote, mapping snake_case JSON keys to title, image, author and type fields.
 */
package com.telrenia.android.localnews.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor that Gson can use to
 * keep these defaults.
 */
@Keep
class QuoteData(
    @SerializedName("title") val title: String = "",
    @SerializedName("org_img_url") val orgImgUrl: String = "",
    @SerializedName("img_url") val imgUrl: String = "",
    @SerializedName("author") val author: String = "",
    @SerializedName("author_icon") val authorIcon: String = "",
    @SerializedName("type") val type: Int = 0,
)
