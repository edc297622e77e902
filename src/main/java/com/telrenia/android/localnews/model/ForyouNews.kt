/*
 * Pairs a news id with a group and a resource id, both defaulting to zero when omitted.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class ForyouNews(
    val newsId: Long,
    @SerializedName("group")
    val group: Int = 0,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    /**
     * Declared in the body, so id stays out of equals, hashCode and copy.
     */
    var id: Long = 0
}
