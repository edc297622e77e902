package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/** Whether the user keeps the news as a favourite (1) or not (0). */
data class FavorNewsStatusResp(
    @SerializedName("is_favor") val isFavor: Int = 0
)
