/*
 * Fetches the blocked-media list from the immersive-read repository, merges its media ids into
 * BlockUserHelper.blockedMediaIds without duplicates and saves that whole list.
 */
package app.util2

import app.api.ImmersiveReadRepository
import app.network.RequestHelper as ApiCaller
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlockMediaLoadTask(private val retryCount: Int) {

    suspend fun load() {
        val r = ApiCaller.safeCall(ImmersiveReadRepository) {
            it.getBlackMediaList()
        }.value

        val mediaIdList = r
            ?.data
            ?.list
            ?.mapNotNull { it.mediaId }

        // A null anywhere in the response chain means failure; an empty list still counts as
        // success and is saved.
        if (mediaIdList != null) {
            for (mediaId in mediaIdList) {
                if (!BlockUserHelper.blockedMediaIds.contains(mediaId)) {
                    BlockUserHelper.blockedMediaIds.add(mediaId)
                }
            }
            MmkvHelper.putArray("KEY_BLOCK_MEDIA_ID_LIST", BlockUserHelper.blockedMediaIds)
            return
        }
        // Each retry waits 3 seconds and starts a new task with a higher count, so a chain that
        // starts at 0 makes at most four calls.
        if (retryCount >= 3) {
            return
        }
        delay(3000)
        NewsCoroutines.mainScope.launch {
            BlockMediaLoadTask(retryCount + 1).load()
        }
    }

}
