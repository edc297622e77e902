package com.telrenia.android.localnews.network.rsp

import pc.b_2

data class UserHomePage(
    @b_2("id")
    val id: Long,
    @b_2("account_type")
    val accountType: Int,
    @b_2("city")
    val city: String,
    @b_2("city_show")
    val cityShow: String,
    @b_2("city_id")
    val cityId: String,
    @b_2("join_time")
    val joinTime: Long,
    @b_2("name")
    val name: String,
    @b_2("photo")
    val photo: String
) {
    /**
     * The no-argument form sets accountType to 99, while ids and joinTime are 0 and the strings
     * are blank.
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
