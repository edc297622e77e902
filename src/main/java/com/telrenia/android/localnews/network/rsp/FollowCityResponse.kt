package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * The no-arg form gives two empty mutable lists that callers can add to.
 */
data class FollowCityResponse(val list: MutableList<FollowCityListItem>, @b_2("history_list") val historyList: MutableList<FollowCityListItem>) {
    constructor() : this(mutableListOf(), mutableListOf())
}
