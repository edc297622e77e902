package com.telrenia.android.localnews.network.rsp

import json.JsonName

class ConsumeCategoryResp(
    @JsonName("inlet_image") val inletImage: String,
    @JsonName("list") var list: List<ConsumeCategory>?
) {

}
