/*
 * Wraps a news id and a mode number in a function object whose argument type depends on the mode:
 * a NewsApi for modes 0 and 1 and an SQLiteConnection for every other mode. Mode 0 hands off to
 * NewsLoadService.newsContentRequest and mode 1 asks for election detail. Mode 2 reads a
 * PopRecommendShowNews from pop_recommend_news, and any other mode reads a ReadingReports from
 * reading_reports. Both database branches return null when no row has that news_id.
 */
package com.telrenia.android.localnews.network.req

import app.api.NewsApi

import app.lang.MapUtils

import com.telrenia.android.localnews.model.PopRecommendShowNews
import com.telrenia.android.localnews.model.ReadingReports


import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

// Runs the task selected by mode for one news id: requests (0, 1) or single-row database lookups.
class NewsRecordQuery(private val newsId: Long, private val mode: Int) : (Any?) -> Any? {
    /**
     * Passing the wrong argument type for the mode throws ClassCastException, and the result type
     * also changes with the mode, so callers must cast it back themselves.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> NewsLoadService.newsContentRequest(newsId, p1 as NewsApi)

        // The id goes into the map as a decimal string under "news_id", so 42 becomes "42".
        1 -> (p1 as NewsApi).getElectionDetail(MapUtils.mapOf(Pair("news_id", "${newsId}")))
        2 -> {
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare(
                "SELECT * FROM pop_recommend_news where news_id =? limit 1"
            )
            try {
                // SQLite parameter indexes start at 1, so index 1 binds the only "?".
                stmt.bindLong(1, newsId)
                // Each lookup throws if the column is missing, before any row is read.
                val _columnIndexOfNewsId = getColumnIndexOrThrow(stmt, "news_id")
                val _columnIndexOfScene = getColumnIndexOrThrow(stmt, "scene")
                val _columnIndexOfShow = getColumnIndexOrThrow(stmt, "show")
                val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                val _result: PopRecommendShowNews?
                if (stmt.step()) {
                    val _tmpNewsId: Long
                    _tmpNewsId = stmt.getLong(_columnIndexOfNewsId)
                    val _tmpScene: Int
                    // The column is read as a Long, and toInt keeps only its low 32 bits.
                    _tmpScene = stmt.getLong(_columnIndexOfScene).toInt()
                    val _tmpShow: Int
                    _tmpShow = stmt.getLong(_columnIndexOfShow).toInt()
                    _result = PopRecommendShowNews(_tmpNewsId, _tmpScene, _tmpShow)
                    // The constructor does not take id, so it is set after the object is built.
                    _result.id = stmt.getLong(_columnIndexOfId)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The finally block closes the statement even when a column lookup or step throws.
                stmt.close()
            }
        }
        else -> {
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare(
                "SELECT * FROM reading_reports WHERE news_id =? limit 1"
            )
            try {
                stmt.bindLong(1, newsId)
                val _columnIndexOfNewsId = getColumnIndexOrThrow(stmt, "news_id")
                val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                val _result: ReadingReports?
                if (stmt.step()) {
                    val _tmpNewsId: Long
                    _tmpNewsId = stmt.getLong(_columnIndexOfNewsId)
                    _result = ReadingReports(_tmpNewsId)
                    _result.id = stmt.getLong(_columnIndexOfId)
                } else {
                    _result = null
                }
                _result
            } finally {
                stmt.close()
            }
        }
    }
}
