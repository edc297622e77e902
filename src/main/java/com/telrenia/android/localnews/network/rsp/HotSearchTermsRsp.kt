package com.telrenia.android.localnews.network.rsp

import json.JsonName

data class HotSearchTermsRsp(
    @JsonName("keywords_list") var keywordsList: MutableList<HotSearchTermsKeyWord>
) {

}
