/*
 * Links a news id to a media id and a resource id. Gson reads and writes them under the JSON keys
 * media_id and res_id.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class FollowNews(
    val newsId: Long,
    @SerializedName("media_id")
    val mediaId: Int,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    /**
     * Declared in the body, so id is left out of equals, hashCode and copy.
     */
    var id: Long = 0
}
