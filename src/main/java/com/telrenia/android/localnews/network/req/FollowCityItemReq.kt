/*
 * One city of FollowCityReq's follow or cancel list: its id, name and name_map.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class FollowCityItemReq(
    val id: String,
    val name: String,
    @SerializedName("name_map")
    val names: Map<String, String>
)
