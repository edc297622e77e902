/*
 * Fetches the followed and history city lists on the IO dispatcher and posts them as one pair to
 * cityListsLive.
 */
package app.settings2

import app.follow.FollowCityRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowCityRequest(private val viewModel: LocalFollowCityViewModel) {
    suspend fun request() {
        withContext(Dispatchers.IO) {
            // postValue is used because this runs off the main thread.
            viewModel.cityListsLive.postValue(
                Pair(
                    FollowCityRepository.fetchFollowList(),
                    FollowCityRepository.getHistoryList()
                )
            )
        }
    }
}
