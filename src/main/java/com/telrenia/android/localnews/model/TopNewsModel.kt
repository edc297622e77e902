/*
 * Sealed item variants: four carry a News, BottomItem's nullable, while SmallAdItem holds only a
 * position id.
 */
package com.telrenia.android.localnews.model

sealed class TopNewsModel {

    data class TopNews(val news: News, val topNum: Int = -1) : TopNewsModel()

    data class HottestNews(var news: News) : TopNewsModel()

    data class SmallAdItem(val positionId: String) : TopNewsModel()

    data class BottomItem(val news: News?) : TopNewsModel()

    data class SearchTopNews(val news: News, val index: Int) : TopNewsModel()

    /**
     * False only for SmallAdItem and BottomItem.
     */
    fun checkDrawDivider() = this !is SmallAdItem && this !is BottomItem
}
