package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Both lists are non-null; an empty report holds two empty lists.
 */
data class KeywordCategoryReport constructor(
    @b_2("keywords_list")
    val keys: List<KeywordReport>,
    @b_2("category_list")
    val categories: List<CategoryReport>
)
