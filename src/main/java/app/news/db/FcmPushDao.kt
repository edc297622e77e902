/*
 * Declares suspend operations on FcmPush records; only loadPushByType returns data, a list chosen
 * by type and opened flag.
 */
package app.news.db

import com.telrenia.android.localnews.model.FcmPush

interface FcmPushDao {
    suspend fun loadPushByType(type: Int, opened: Boolean): List<FcmPush>

    suspend fun deleteByNewsId(newsId: String)

    suspend fun insertPush(push: FcmPush)

    suspend fun updatePush(newsId: String)

    suspend fun loadAllPush()

    suspend fun deleteAllPush()
}
