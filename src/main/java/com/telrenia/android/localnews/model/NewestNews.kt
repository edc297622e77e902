/*
 * Describes a news entry with an Int hot flag and a mutable isShow flag, and Gson reads resId from
 * res_id.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class NewestNews(
    val newsId: Long,
    val isHot: Int,
    var isShow: Boolean = false,
    @SerializedName("res_id")
    val resId: Int = 0,
)
