/*
 * Gson-mapped consumption category, binding the JSON field "order_num" to orderNum.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class ConsumeCategory(
    val type: Int,
    val name: String,
    @SerializedName("order_num") val orderNum: Int
)
