package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

/**
 * One listen entry of the server's listen list: a day's morning (type 1) or night (type 2) news,
 * read aloud in order; its first news leads the entry's row.
 */
class ListenNewsInfo(
    @SerializedName("id") var id: String = "",
    @SerializedName("day_time") var dayTime: Long = 0L,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("list") var list: List<News>? = null
) {
    val news: News? get() = list?.firstOrNull()
}
