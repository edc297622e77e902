/*
 * Declares suspend operations on ElectionNews rows keyed by an Int type: insert a list, delete,
 * count, list the rows or only their news ids, and fetch at most one, possibly null, through
 * queryLatestTime.
 */
package app.news.db

import com.telrenia.android.localnews.model.election.ElectionNews

/**
 * The election_news table's DAO (ElectionNewsDaoImpl is its Room implementation).
 */
interface NewsIdListDao {
    suspend fun insertNewsIds(news: List<ElectionNews>)

    suspend fun deleteByType(type: Int)

    suspend fun queryLatestTime(type: Int): ElectionNews?

    suspend fun queryByType(type: Int): List<ElectionNews>

    suspend fun queryByTypeCount(type: Int): Int

    suspend fun queryNewsIds(type: Int): List<Long>
}
