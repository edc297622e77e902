/*
 * Gson request body carrying city, token and refreshMode, serialized under the key refresh_mode.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class ForyouNewsReq(
    val city: String,
    @SerializedName("refresh_mode")
    val refreshMode: Int,
    val token: String
)
