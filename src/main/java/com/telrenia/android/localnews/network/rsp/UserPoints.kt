/*
 * Gson-mapped points balance; the no-arg constructor gives zero points and an update time of -1.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class UserPoints(
    @SerializedName("points") var points: Long,
    @SerializedName("update_time") val updateTime: Long,
) {
    constructor() : this(0L, -1L)
}
