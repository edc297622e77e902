package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import pc.b_2

/**
 * 阅读活动列表
 */
data class ActivityListResp(
    @b_2("activity_list")
    val activityList: List<ReadingActivityBean>?
)
