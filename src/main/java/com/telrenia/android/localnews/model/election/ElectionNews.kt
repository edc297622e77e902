/*
 * Election news reference; id is set after construction, separately from newsId.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class ElectionNews constructor(
    val newsId: Long,
    val type: Int,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    var id: Long = 0L
}
