package com.telrenia.android.localnews.network.req

/** A page of local news: its items, the next page's token (empty after the last) and whether the place has none. */
data class LocalPageResponse<T>(
    val token: String = "",
    val list: List<T>? = null,
    val empty: Boolean = false
)
