/*
 * Gson-mapped push record for a news item, with push_type and push_shown defaulting to 0.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so instances compare by identity and get no generated copy.
 */
class LocalPush constructor(
    @SerializedName("news_id")
    var newsId: Long,
    @SerializedName("push_type")
    var pushType: Int = 0,
    @SerializedName("push_shown")
    var pushShown: Int = 0
) {
    var id: Long = 0
}
