package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.NewsMediaV2

/** media/info: the medium asked for. */
data class MediaInfoRsp(
    @SerializedName("media_info") val mediaInfo: NewsMediaV2? = null
)
