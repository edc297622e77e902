package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import pc.b_2

/**
 * news is nullable, so callers must handle a missing video.
 */
data class VideoInfoRsp(
    @b_2("info") val news: News?,
)
