/*
 * Gson model for a push payload that maps news_id and event_id, either of which may be null.
 */
package com.telrenia.android.localnews.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PushResult(
    @SerializedName("news_id")
    val newsId: String?,
    @SerializedName("event_id")
    val eventId: String?
)
