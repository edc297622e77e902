package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.NewsMediaV2
import pc.b_2

/** media/info: the medium asked for. */
data class MediaInfoRsp(
    @b_2("media_info") val mediaInfo: NewsMediaV2? = null
)
