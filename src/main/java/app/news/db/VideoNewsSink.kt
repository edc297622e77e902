package app.news.db

import com.telrenia.android.localnews.model.SearchVideoNews

interface VideoNewsSink {

    /**
     * Takes a read-only List, unlike the DAO's insert, which takes an ArrayList.
     */
    suspend fun insert(value: List<SearchVideoNews>)

    /**
     * Returns Unit, so no rows reach the caller.
     */
    suspend fun query()
}
