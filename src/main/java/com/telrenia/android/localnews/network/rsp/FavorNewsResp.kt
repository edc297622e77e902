package com.telrenia.android.localnews.network.rsp

import pc.b_2

/** After a favour or reaction change: how many news the user now keeps as favourites. */
data class FavorNewsResp(
    @b_2("collection_count") val favorCount: Int = 0
)
