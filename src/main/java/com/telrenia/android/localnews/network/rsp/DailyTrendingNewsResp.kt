/*
 * Gson wrapper for trending keyword entries; the list may be null.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class DailyTrendingNewsResp(
    @SerializedName("keywords_list") val keywordsList: List<DailyTrendingNewsInfo>?
)
