package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

/**
 * The text of a custom news push: a news counts as custom when both are set.
 */
data class CustomInfo(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
    /** The push's own picture, shown before the news images (PushDataManager); JSON key a GUESS, as News names it. */
    @SerializedName("img_url")
    val imgUrl: String = "",
) {
    /** Whether this differs from the stored copy; a missing copy counts as changed. */
    fun contentChange(info: CustomInfo?): Boolean = info == null || this != info
}
