/*
 * Declares two suspend operations keyed by media id and type, plus a batch insert of MediaNewsV2
 * items.
 */
package app.news.db

import com.telrenia.android.localnews.model.MediaNewsV2
import com.telrenia.android.localnews.model.News
import java.util.ArrayList

interface NewsPagingDao {
    suspend fun countRange(mediaId: Int, type: Int): List<News>

    suspend fun queryRange(mediaId: Int, type: Int)

    suspend fun insertBatch(list: ArrayList<MediaNewsV2>)
}
