package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.network.rsp.pay.UserPower
import pc.b_2

/**
 * userPower is declared non-null, unlike the nullable fields elsewhere.
 */
data class UserPowerResp(
    @b_2("user_power")
    val userPower: UserPower,
)
