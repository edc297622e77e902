package com.telrenia.android.localnews.network.rsp

import pc.b_2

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

    @b_2("id") val id: Long?,
    @b_2("item_id") val itemId: String?,
    @b_2("name") var name: String?,
    @b_2("description") var description: String?,
    @b_2("points") val points: Long?,
    @b_2("power_type") val powerType: Int?,
    @b_2("day_type") val dayType: Int?,
    @b_2("price") val price: String?,
    @b_2("price_unit") val priceUnit: String?,
    @b_2("price_value") val priceValue: Double?
)
