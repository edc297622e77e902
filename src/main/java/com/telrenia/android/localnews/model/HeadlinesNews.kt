/*
 * Pairs a headline's news id with a resource id that defaults to zero.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class HeadlinesNews(
    val newsId: Long,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    /**
     * Starts at zero and stays out of data-class equality and copy.
     */
    var id: Long = 0
}
