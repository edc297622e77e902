package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * The category tree bundled with the app (the "category" asset), in the server's form.
 */
data class NewsCategoriesLocal(
    @b_2("top_list")
    val topList: List<NewsTopCategory> = ArrayList(),
    @b_2("list")
    val list: List<NewsCategory> = ArrayList(),
)
