/*
 * Declares three suspend calls; only saveRecords takes data, and none returns a value.
 */
package app.news.db

import com.telrenia.android.localnews.model.LocalNews

interface RecordDao {
    suspend fun saveRecords(mList: ArrayList<LocalNews>)

    suspend fun loadRecords()
    
    suspend fun countRecords()
}
