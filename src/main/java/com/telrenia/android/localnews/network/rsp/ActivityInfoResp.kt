/*
 * Reading-activity response that Gson fills by the SerializedName keys: an activity, a rank list
 * and a user activity, each nullable.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.model.reading.ReadingUserActivityBean

/**
 * 用户活动数据结果
 */
data class ActivityInfoResp(
    @SerializedName("activity_info")
    val activityInfo: ReadingActivityBean?,
    @SerializedName("rank_list")
    val rankList: List<Rank>?,
    @SerializedName("user_activity")
    val userActivity: ReadingUserActivityBean?,
) {

    /**
     * 用户排名信息
     */
    data class Rank(
        @SerializedName("user_id")
        val userId: Long?,
        @SerializedName("user_name")
        val userName: String?,
        @SerializedName("user_photo")
        val userPhoto: String?,
        @SerializedName("city_show")
        val cityShow: String?,
        @SerializedName("award_type")
        val awardType: Int?,
        @SerializedName("award_value")
        val awardValue: String?,
        @SerializedName("points")
        val points: Long?,
        @SerializedName("rank")
        val rank: Int?,
        @SerializedName("read_count")
        val readCount: Int?,
    ) {
        /**
         * Recomputed on every read. A missing awardValue becomes "" and missing points become 0L
         * before getAwardValueStr is called.
         */
        val awardStr: String
            get() = ReadingUserActivityBean.getAwardValueStr(awardValue ?: "", points ?: 0L)

        /**
         * Uses the same defaults, and a missing awardType is passed as 0, so getAwardTypeImgRes
         * never receives null.
         */
        val awardTypeImgRes: Int
            get() = ReadingUserActivityBean.getAwardTypeImgRes(awardType ?: 0, awardValue ?: "", points ?: 0L)
    }

}
