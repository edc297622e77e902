/*
 * Response with the followed city list and, under "history_list", previously followed cities; both
 * start out empty.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class FollowCityResponse(val list: MutableList<FollowCityListItem>, @SerializedName("history_list") val historyList: MutableList<FollowCityListItem>) {
    constructor() : this(mutableListOf(), mutableListOf())
}
