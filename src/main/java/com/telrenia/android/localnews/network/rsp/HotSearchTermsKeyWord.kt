package com.telrenia.android.localnews.network.rsp

import json.JsonName

data class HotSearchTermsKeyWord(
    @JsonName("keywords") var keywords: String,
    @JsonName("hot") var hot: Long
) {

}
