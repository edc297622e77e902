package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/** A sign-in with a third-party account: its kind, account id and the token it gave. */
data class LoginReq(
    @SerializedName("account_type")
    val type: Int,
    @SerializedName("account_id")
    val id: String,
    @SerializedName("open_id")
    val openId: String
)
