/*
 * One trending keyword group: it joins its keywords into a single label and picks the first news
 * item that BlockUserHelper does not report as blocked.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News
import app.util2.BlockUserHelper

data class TimeTrendingNewsInfo(
    @SerializedName("keyword_list")
    val keywordList: List<String>?,
    @SerializedName("list")
    val list: List<News>?
) {
    fun getKeywordString(): String {
        val sb = StringBuffer()
        // A null or empty keyword list yields an empty string; otherwise items are joined with a
        // middle dot, so [a, b, c] becomes a·b·c.
        keywordList?.forEachIndexed { index, keyword ->
            if (index == 0) {
                sb.append(keyword)
            } else {
                sb.append("·").append(keyword)
            }
        }
        return sb.toString()
    }

    // First news item that is not filtered out as blocked
    fun getNews(): News? {
        // Null when the list is null, empty or every item is blocked.
        return list?.firstOrNull {
            !BlockUserHelper.isBlocked(it)
        }
    }

}
