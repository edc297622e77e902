package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

/**
 * An election post as news (election/detail, election/postContent); news stays null when absent.
 */
data class ElectionDetailInfoRsp(
    @SerializedName("news")
    val news: News?,
    @SerializedName("black_type")
    val blackType: Int? = null,
    @SerializedName("black_end_time")
    val blackEndTime: Long? = null
)
