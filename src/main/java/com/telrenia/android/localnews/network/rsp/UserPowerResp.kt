/*
 * Gson response wrapper holding the UserPower read from the user_power field.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.network.rsp.pay.UserPower

data class UserPowerResp(
    @SerializedName("user_power")
    val userPower: UserPower,
)
