package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * "id":1, // 商品的id
"item_id": "a", // 商品的item_id
"name": "a", // 商品的名称
"description": "a", // 商品的描述
"points": 100, // 积分
"power_type": 1, //权益类型
"day_type": 1, //权益类型
"price": "a", //价格（展示用)
"price_unit": "$", //价格单位 例如$
"price_value":15.20 //价格值
 */
data class TaskPointsGoodsListRsp(

    @SerializedName("id") val id: Long?,
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("points") val points: Long?,
    @SerializedName("power_type") val powerType: Int?,
    @SerializedName("day_type") val dayType: Int?,
    @SerializedName("price") val price: String?,
    @SerializedName("price_unit") val priceUnit: String?,
    @SerializedName("price_value") val priceValue: Double?
)
