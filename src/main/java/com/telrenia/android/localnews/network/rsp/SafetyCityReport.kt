/*
 * Maps a JSON report holding a top category, its key, a count, a change flag and a category. Any
 * key missing from the JSON keeps its empty-string or zero default.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class SafetyCityReport(
    @SerializedName("top_category")
    val topCategory: String = "",
    @SerializedName("top_category_key")
    val topCategoryKey: String = "",
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("change_flag")
    val changeFlag: Int = 0,
    @SerializedName("category")
    val category: String = ""
)
