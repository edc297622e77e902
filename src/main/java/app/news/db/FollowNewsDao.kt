/*
 * Declares the suspend delete and bulk-insert operations on follow news records that
 * FollowNewsDaoImpl implements.
 */
package app.news.db

import com.telrenia.android.localnews.model.FollowNews

interface FollowNewsDao {
    suspend fun deleteAll()

    suspend fun deleteById(id: Int)

    suspend fun clearAll()

    suspend fun insertAll(videoList: ArrayList<FollowNews>)
}
