/*
 * Holds one image of a post's content as Gson reads it: three URL strings plus the integers weight
 * and height, each under its annotated snake_case key.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class PostContentImage(
    @SerializedName("src_url")
    val srcUrl: String,
    @SerializedName("big_url")
    val bigUrl: String,
    @SerializedName("thumb_url")
    val thumbUrl: String,
    @SerializedName("weight")
    val weight: Int,
    @SerializedName("height")
    val height: Int
)
