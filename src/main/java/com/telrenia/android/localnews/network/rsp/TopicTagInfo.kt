/*
 * A topic tag's name and icon string, each defaulting to empty.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class TopicTagInfo(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon")
    val icon: String = ""
)
