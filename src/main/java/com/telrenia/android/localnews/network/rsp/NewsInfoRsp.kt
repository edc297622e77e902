package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

/**
 * The answer of news/v3/newsInfo and the deep link news; news stays null when absent.
 */
data class NewsInfoRsp(
    @SerializedName("news")
    val news: News?
)
