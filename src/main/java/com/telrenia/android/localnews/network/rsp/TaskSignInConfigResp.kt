/*
 * Maps the signed-in day from user_status onto the per-day points in sign_in_config. A missing
 * part, or a day outside 1 to 7, gives 0 points.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * {
 * "ret": 0,
 * "msg": "Success.",
 * "data": {
 * "sign_in_config": {
 * "id": 671387,
 * "continuous_days": 7,
 * "has_month_card": 0
 * },
 * "user_status": {
 * "sign_in_day": 5
 * }
 * }
 * }
 */
data class TaskSignInConfigResp(
    @SerializedName("sign_in_config") val signInConfig: SignInConfig? = null,
    @SerializedName("user_status") var userStatus: SignInUserStatus? = null,
) {
    val todayPoints
        @JvmName("todayPoints") get() = getTodayPoints()

    /**
     * For example, a sign_in_day of 5 returns day5Points, or 0 if the config is absent.
     */
    fun getTodayPoints() = when (userStatus?.signInDay) {
        1 -> signInConfig?.day1Points ?: 0
        2 -> signInConfig?.day2Points ?: 0
        3 -> signInConfig?.day3Points ?: 0
        4 -> signInConfig?.day4Points ?: 0
        5 -> signInConfig?.day5Points ?: 0
        6 -> signInConfig?.day6Points ?: 0
        7 -> signInConfig?.day7Points ?: 0
        else -> 0
    }

    /**
     * This is true when either section failed to parse or was missing from the response.
     */
    fun isError() = signInConfig == null || userStatus == null
}
