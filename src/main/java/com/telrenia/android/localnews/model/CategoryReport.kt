package com.telrenia.android.localnews.model

import serialization.JsonKey

/**
 * Count per category_id; only count can change after construction.
 */
data class CategoryReport(
    @JsonKey("category_id")
    val categoryId: Int,
    @JsonKey("count")
    var count: Int
)
