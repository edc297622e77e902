/*
 * Describes one point-change record read from JSON keys and renders its point amount with a sign
 * for display.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

import app.util2.formatNumberWithComma

data class BonusPoint(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("task_id")
    val taskId: Int = 0,
    @SerializedName("change_type")
    val changeType: Int = 0,
    @SerializedName("count_for_round")
    val count: Int = 1,
    @SerializedName("points")
    val points: Int = 0,
    @SerializedName("create_time")
    val createTime: Long = 0,
    @SerializedName("goods_name")
    val name: String = "",
) {
    /**
     * changeType 2 gets a minus sign, and 1 or any other value gets a plus, so 500 points with
     * type 2 show "-" followed by the formatted 500.
     */
    val coins: String
        get() = when(changeType) {
            1 -> "+"+points.toLong().formatNumberWithComma()
            2 -> "-"+points.toLong().formatNumberWithComma()
            else -> "+"+points.toLong().formatNumberWithComma()
        }

    fun isExchangeType() = changeType == 2
}
