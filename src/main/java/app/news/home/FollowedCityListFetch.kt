package app.news.home

import app.follow.FollowCityRepository
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the followed cities on the IO dispatcher and posts them to [vm].
 */
suspend fun fetchFollowedCityList(vm: NewsViewModel) {
    val ioDispatcher = Dispatchers.IO + NewsCoroutines.exceptionHandler
    withContext(ioDispatcher) {
            val list = FollowCityRepository.fetchFollowList()
            // postValue is used because this runs on an IO thread; observers receive the list on
            // the main thread.
            vm.followCityLiveData.postValue(list)
    }
}
