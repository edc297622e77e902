/*
 * Top news list plus token; Gson matches JSON keys by field name.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class TopNewsResp(
    val list: List<News>?,
    val token: String?
)
