/*
 * Pairs a newsId with a res_id that defaults to 0.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class LocalNews constructor(
    val newsId: Long,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var id: Long = 0
}
