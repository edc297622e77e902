/*
 * Topic id, name and tag list; every parameter has a default, so Kotlin also emits a no-argument
 * constructor.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class TopicInfoResp(
    @SerializedName("special_id")
    val specialId: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("tag_list")
    val tagList: List<TopicTagInfo> = emptyList()
)
