/*
 * Gson-mapped user profile for a home page: id, account type, city labels, join time, name and
 * photo.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class UserHomePage(
    @SerializedName("id")
    val id: Long,
    @SerializedName("account_type")
    val accountType: Int,
    @SerializedName("city")
    val city: String,
    @SerializedName("city_show")
    val cityShow: String,
    @SerializedName("city_id")
    val cityId: String,
    @SerializedName("join_time")
    val joinTime: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("photo")
    val photo: String
) {
    /**
     * The no-argument constructor sets zero for the id and join time, 99 for the account type and
     * empty strings for the rest.
     */
    constructor() : this(
        0L,
        99,
        "",
        "",
        "",
        0L,
        "",
        ""
    )
}
