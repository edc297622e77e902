/*
 * Holds the user's sign-in day and today's done flag, both as nullable integers that default to 0.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class SignInUserStatus(
    @SerializedName("sign_in_day")
    val signInDay: Int? = 0,
    @SerializedName("is_today_done")
    val isTodayDone: Int? = 0
)
