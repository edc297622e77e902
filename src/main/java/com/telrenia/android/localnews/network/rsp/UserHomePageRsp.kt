/*
 * Gson wrapper whose "user" key holds a UserHomePage.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class UserHomePageRsp(
    @SerializedName("user")
    val user: UserHomePage
)
