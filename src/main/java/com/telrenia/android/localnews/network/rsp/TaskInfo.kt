/*
 * Pairs a task list with currency info from JSON. The list starts empty and can be reassigned.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class TaskInfo(
    @SerializedName("task_list")
    var list: List<TaskItem> = emptyList(),
    @SerializedName("currency_info")
    val currencyInfo: CurrencyInfo = CurrencyInfo()
)
