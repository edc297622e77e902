/*
 * Wraps a news id and a mode in a function object. Mode 0 hands off to
 * NewsLoadService.electionContentRequest, and mode 1 asks NewsApi for UGC detail. Mode 2 sets
 * is_read to 1 on the matching news rows, and any other mode sets show to 1 in pop_recommend_news.
 */
package com.telrenia.android.localnews.network.req

import app.api.NewsApi

import app.lang.MapUtils

import androidx.sqlite.SQLiteConnection

// Runs the task selected by mode for one news id: requests (0, 1) or database updates.
class NewsStatusUpdater(private val newsId: Long, private val mode: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> NewsLoadService.electionContentRequest(newsId, p1 as NewsApi)

        1 -> (p1 as NewsApi).getUgcDetail(MapUtils.mapOf(Pair("news_id", "${newsId}")))
        2 -> {
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare(
                "UPDATE news SET is_read = 1 WHERE news_id = ?"
            )
            try {
                stmt.bindLong(1, newsId)
                // A single step runs the UPDATE, and matching no rows is not treated as an error.
                stmt.step()
            } finally {
                stmt.close()
            }
            // Returning Unit gives this branch a value, so the when expression can be used as the
            // Any? result.
            Unit
        }
        else -> {
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare(
                "UPDATE pop_recommend_news set show = 1 where news_id =?"
            )
            try {
                stmt.bindLong(1, newsId)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
    }
}
