package com.telrenia.android.localnews.network.rsp

import json.JsonName

data class ConsumeCategory(
    val type: Int,
    val name: String,
    @JsonName("order_num") val orderNum: Int
)
