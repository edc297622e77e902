/*
 * Gson response wrapping a nullable list of trending keyword groups.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class TimeTrendingNewsResp(
    @SerializedName("keywords_list")
    val keywordsList: List<TimeTrendingNewsInfo>?
)
