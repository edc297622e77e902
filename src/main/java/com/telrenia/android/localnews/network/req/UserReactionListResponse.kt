/*
 * Holds a page of T items with a next_max_id cursor and a privacy flag, mapped by Gson.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class UserReactionListResponse<T>(
    @SerializedName("list")
    val list: List<T>?,
    @SerializedName("next_max_id")
    val nextMaxId: Long,
    @SerializedName("privacy_flag")
    val privacyFlag:Int
) {
    /**
     * Starts with an empty list and a zero cursor and flag.
     */
    constructor() : this(mutableListOf(),0, 0)
}
