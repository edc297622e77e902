package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * The category tree from the server: the top categories and the categories under them.
 */
data class NewsCategoriesResponse(
    @b_2("top_list")
    val topList: List<NewsTopCategory> = ArrayList(),
    @b_2("list")
    val list: List<NewsCategory> = ArrayList(),
)
