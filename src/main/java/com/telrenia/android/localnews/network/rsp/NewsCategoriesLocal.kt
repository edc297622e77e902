package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * The category tree bundled with the app (the "category" asset), in the server's form.
 */
data class NewsCategoriesLocal(
    @SerializedName("top_list")
    val topList: List<NewsTopCategory> = ArrayList(),
    @SerializedName("list")
    val list: List<NewsCategory> = ArrayList(),
)
