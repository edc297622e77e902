/*
 * Sealed list entries: news items named by their news id, ad slots named by their position id.
 */
package com.telrenia.android.localnews.model

import java.util.UUID

sealed class SmallNews(val name: String) {
    data class Item(val news: News, var select: Boolean = false) :
        SmallNews(news.newsId.toString())

    data class AdItem(val positionId: String, val id: String = UUID.randomUUID().toString()) :
        SmallNews(positionId)

    /**
     * Dividers are drawn for every entry except ad slots.
     */
    fun checkDrawDivider(): Boolean {
        return this !is AdItem
    }

}
