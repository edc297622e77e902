package app.news.db

import com.telrenia.android.localnews.model.News

interface RecordDao {
    /**
     * Both the list and its elements are declared nullable.
     */
    suspend fun saveRecords(mList: ArrayList<News?>)

    suspend fun loadRecords(): List<News>
    
    suspend fun countRecords(): Int
}
