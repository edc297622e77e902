/*
 * Holds a media id and name, with Gson reading the id from the JSON key media_id.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class NewUserMedia(
    @SerializedName("media_id")
    val mediaId: Int,
    val name: String,
)
