package app.news.db

import com.telrenia.android.localnews.model.SearchVideoNews

/**
 * The search_video_news table's DAO (SearchVideoNewsDao_Impl is its Room implementation).
 */
interface NewsQueryApi {
    suspend fun insert(newsList: ArrayList<SearchVideoNews>)

    suspend fun query()
}
