package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.model.reading.ReadingUserActivityBean
import pc.b_2

/**
 * 用户活动数据结果
 */
data class ActivityInfoResp(
    @b_2("activity_info")
    val activityInfo: ReadingActivityBean?,
    @b_2("rank_list")
    val rankList: List<Rank>?,
    @b_2("user_activity")
    val userActivity: ReadingUserActivityBean?,
) {

    /**
     * 用户排名信息
     */
    data class Rank(
        @b_2("user_id")
        val userId: Long?,
        @b_2("user_name")
        val userName: String?,
        @b_2("user_photo")
        val userPhoto: String?,
        @b_2("city_show")
        val cityShow: String?,
        @b_2("award_type")
        val awardType: Int?,
        @b_2("award_value")
        val awardValue: String?,
        @b_2("points")
        val points: Long?,
        @b_2("rank")
        val rank: Int?,
        @b_2("read_count")
        val readCount: Int?,
    ) {
        /**
         * A missing awardValue is passed as an empty string and missing points as 0L, so this
         * getter never receives null.
         */
        val awardStr: String
            get() = ReadingUserActivityBean.getAwardValueStr(awardValue ?: "", points ?: 0L)

        /**
         * A missing awardType is passed as 0, with the same empty-string and 0L defaults for
         * awardValue and points.
         */
        val awardTypeImgRes: Int
            get() = ReadingUserActivityBean.getAwardTypeImgRes(awardType ?: 0, awardValue ?: "", points ?: 0L)
    }

}
