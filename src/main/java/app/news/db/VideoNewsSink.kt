package app.news.db

import com.telrenia.android.localnews.model.TopNews

/**
 * The top_news table's DAO (TopNewsDaoImpl is its Room implementation): the hot list's refresh
 * clears it through query() (ClearTopNewsLambda) and stores the new page through insert.
 */
interface VideoNewsSink {

    suspend fun insert(value: List<TopNews>)

    /**
     * Returns Unit, so no rows reach the caller.
     */
    suspend fun query()
}
