package com.telrenia.android.localnews.model

import pc.b_2

/**
 * isShow is a mutable constructor field, so changing it changes equals and hashCode.
 */
data class NewestNews(
    val newsId: Long,
    val isHot: Int,
    var isShow: Boolean = false,
    @b_2("res_id")
    val resId: Int = 0,
)
