package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/** Cities to follow and cities to stop following, both always sent. */
data class FollowCityReq(
    @SerializedName("follow_list")
    val followList: List<FollowCityItemReq>,
    @SerializedName("cancel_list")
    val cancelList: List<FollowCityItemReq>
)
