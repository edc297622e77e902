/*
 * The place whose widget news is asked for: NewsManager sends city empty and the user's shown city
 * as admin_name.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class ForWidgetReq(
    @SerializedName("city")
    val cityName: String,
    @SerializedName("admin_name")
    val adminName: String
)
