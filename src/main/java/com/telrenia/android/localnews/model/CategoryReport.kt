/*
 * Gson-mapped pair of a category id and its mutable count.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class CategoryReport(
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("count")
    var count: Int
)
