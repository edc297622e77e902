package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.NewsMedia
import json.JsonName

data class MediaSequenceResp(
    @JsonName("continue_flag") val continueFlag: Int = 0,
    @JsonName("package_type") val filterType: Int = 0,
    @JsonName("language_filter") val languageFilter: Int = 0,
    val list: List<NewsMedia>?
) {
    fun hasNext(): Boolean {
        return continueFlag == 1
    }
}
