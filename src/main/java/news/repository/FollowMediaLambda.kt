/*
 * Sets a media's follow status: status 0 also deletes its follow record by media id. The media is
 * then passed to insert with the new status, and that status is written to its news rows; errors
 * are swallowed.
 */
package news.repository

import com.telrenia.android.localnews.model.NewsMediaV2

/**
 * 关注栏目
 * @param followStatus 0 取消关注
 * */
internal class FollowMediaLambda(
    private val media: NewsMediaV2,
    private val followStatus: Int,
    private val repository: DbNewsRepository
) {

    suspend operator fun invoke() {
        try {
            val mediaId = media.mediaId
            if (followStatus == 0) {
                repository.db.followNewsDao().deleteById(mediaId)
            }
            media.followStatus = followStatus
            repository.db.newsMediaDao().insert(media)
            repository.db.newsDao().updateFollowStatus(mediaId, followStatus)
        } catch (e: Throwable) {
            e.message
        }
    }
}
