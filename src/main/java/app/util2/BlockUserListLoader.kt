/*
 * Fetches the blocked-user list through safeApiCall, adds each new user id to
 * BlockUserHelper.blockedUserIds and saves that whole list with MmkvHelper. If no list comes back,
 * it waits three seconds and launches a new loader on NewsCoroutines.mainScope with the count
 * raised by one.
 */
package app.util2

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.network.safeApiCall
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlockUserListLoader(private val retryCount: Int) {
    private class Fetch(private val scope: NewsApi){
        suspend fun fetch() =
             scope.let { it.queryBlackUserList() }
    }

    //刷新网络
    suspend fun load() {
        val rep = safeApiCall(ImmersiveReadRepository) {
             Fetch(it).fetch()
        }.value
        val data = rep?.data
        val result = data?.list?.mapNotNull {
            it.userId
        }
        if (result != null) {
            result.forEach {
                if (!BlockUserHelper.blockedUserIds.contains(it)) {
                    BlockUserHelper.blockedUserIds.add(it)
                }
            }
            MmkvHelper.putArray(
                    "KEY_BLOCK_USER_ID_LIST",
                 BlockUserHelper.blockedUserIds
            )
        } else {
            // A loader started at 0 runs with counts 0, 1, 2 and 3, so it makes four attempts at
            // most.
            if (retryCount >= 3) {
                return
            }
            delay(3000)
            NewsCoroutines.mainScope.launch {
                BlockUserListLoader(retryCount + 1).load()
            }
        }
    }
}
