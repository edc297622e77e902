/*
 * Declares the suspending insert, delete and reset operations that a ResidentPush DAO provides.
 */
package app.news.db

import com.telrenia.android.localnews.model.ResidentPush

interface ResidentPushDao {
    suspend fun deleteById(id: Long)
    suspend fun resetShown()
    suspend fun insert(data: ResidentPush)
    suspend fun deleteAll()
}
