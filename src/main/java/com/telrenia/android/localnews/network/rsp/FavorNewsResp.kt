package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/** After a favour or reaction change: how many news the user now keeps as favourites. */
data class FavorNewsResp(
    @SerializedName("collection_count") val favorCount: Int = 0
)
