package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * Holds the profile under the "user" key; user is non-nullable.
 */
data class UserHomePageRsp(
    @b_2("user")
    val user: UserHomePage
)
