package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Only count is mutable, yet equals and hashCode still include it.
 */
data class KeywordReport constructor(
    @b_2("keywords")
    val keywords: String,
    @b_2("count")
    var count: Int
)
