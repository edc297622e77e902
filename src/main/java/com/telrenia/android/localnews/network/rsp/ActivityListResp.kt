package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.reading.ReadingActivityBean

/**
 * 阅读活动列表
 */
data class ActivityListResp(
    @SerializedName("activity_list")
    val activityList: List<ReadingActivityBean>?
)
