package app.news.db

import com.telrenia.android.localnews.model.SearchVideoNews

interface VideoNewsSink {

    suspend fun insert(value: ArrayList<SearchVideoNews>)

    /**
     * Returns Unit, so no rows reach the caller.
     */
    suspend fun query()
}
