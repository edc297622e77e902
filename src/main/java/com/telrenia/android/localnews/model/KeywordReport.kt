/*
 * Gson-mapped keyword entry whose count, unlike the keyword text, can be changed after parsing.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class KeywordReport constructor(
    @SerializedName("keywords")
    val keywords: String,
    @SerializedName("count")
    var count: Int
)
