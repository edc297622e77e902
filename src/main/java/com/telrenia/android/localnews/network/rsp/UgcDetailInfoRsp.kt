/*
 * Detail response mapping content_info to a News item, alongside nullable blackType and
 * blackEndTime values.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

data class UgcDetailInfoRsp(
    @SerializedName("content_info")
    val news: News?,
    @SerializedName("black_type")
    val blackType: Int?,
    @SerializedName("black_end_time")
    val blackEndTime: Long?
)
