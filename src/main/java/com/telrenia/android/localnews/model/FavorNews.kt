/*
 * Pairs a news id with its type; id stays outside equality.
 */
package com.telrenia.android.localnews.model

data class FavorNews(
    val newsId: Long,
    val type: Int
) {
    var id = 0L
}
