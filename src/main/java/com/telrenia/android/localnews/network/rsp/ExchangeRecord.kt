package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * One goods exchange of the points history; an exchange spends its points.
 */
data class ExchangeRecord(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("goods_name")
    val name: String = "",
    @SerializedName("points")
    val points: Long = 0,
    @SerializedName("create_time")
    val createTime: Long = 0
) {
    val coins: String
        get() = "-" + String.format("%,d", points)
}
