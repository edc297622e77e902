package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.PushConfig

/**
 * The push strategies of user/getPushStrategyList, stored as the local push records.
 */
data class PushStrategyListResp(
    @SerializedName("list")
    val list: List<PushConfig>?
)
