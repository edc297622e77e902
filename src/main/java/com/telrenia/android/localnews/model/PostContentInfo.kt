/*
 * Pairs the obj_type integer with the PostContent it wraps, both read by Gson.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class PostContentInfo(
    @SerializedName("obj_type")
    val objType: Int,
    @SerializedName("user_content")
    val userContent: PostContent
)
