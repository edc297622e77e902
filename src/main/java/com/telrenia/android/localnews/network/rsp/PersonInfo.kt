package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * info stays null when the response has no "info" object.
 */
data class PersonInfo(
    @SerializedName("info")
    val info: PersonInfoDetail? = null
)
