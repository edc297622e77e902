package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.election.ElectionSchedule

/**
 * The election schedules; list stays null when absent.
 */
data class ElectionScheduleResp(
    @SerializedName("list")
    val list: List<ElectionSchedule>?
) {
    // list in the call form home.NewsViewModel uses.
    @JvmName("listOrNull")
    fun getList(): List<ElectionSchedule>? = list
}
