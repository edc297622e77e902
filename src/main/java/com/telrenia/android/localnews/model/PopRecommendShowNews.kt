package com.telrenia.android.localnews.model

/**
 * Compile-time constant, inlined at each place it is used.
 */
const val RETAIN_RECOMMEND_NEWS = 1

/**
 * A row of pop_recommend_news: a news item offered in the recommendation pop-up, in which scene
 * and whether it was shown. id is the table's own key, 0 until the row is stored.
 */
class PopRecommendShowNews(val newsId: Long, val scene: Int, var show: Int) {
    var id: Long = 0L
}
