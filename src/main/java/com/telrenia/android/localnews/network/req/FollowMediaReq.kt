/*
 * Names the medium a request acts on, by its id sent as media_id.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class FollowMediaReq(
    @SerializedName("media_id")
    val mediaId: Long
)
