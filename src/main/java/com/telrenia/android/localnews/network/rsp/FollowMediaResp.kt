/*
 * Response carrying the follow count, which defaults to 0 when it is absent.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class FollowMediaResp(
    @SerializedName("follow_count") val followCount: Int = 0,
)
