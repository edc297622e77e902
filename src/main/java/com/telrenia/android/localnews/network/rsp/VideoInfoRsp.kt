/*
 * Gson response whose info field maps to a nullable News.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

data class VideoInfoRsp(
    @SerializedName("info") val news: News?,
)
