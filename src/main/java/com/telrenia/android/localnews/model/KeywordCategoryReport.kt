/*
 * Pairs keyword and category report lists, which Gson maps from the keywords_list and
 * category_list JSON fields.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class KeywordCategoryReport constructor(
    @SerializedName("keywords_list")
    val keys: List<KeywordReport>,
    @SerializedName("category_list")
    val categories: List<CategoryReport>
)
