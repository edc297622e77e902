package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * The category tree from the server: the top categories and the categories under them.
 */
data class NewsCategoriesResponse(
    @SerializedName("top_list")
    val topList: List<NewsTopCategory> = ArrayList(),
    @SerializedName("list")
    val list: List<NewsCategory> = ArrayList(),
)
