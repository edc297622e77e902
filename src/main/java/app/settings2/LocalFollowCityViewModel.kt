package app.settings2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.network.rsp.FollowCityListItem

class LocalFollowCityViewModel : ViewModel() {
    /**
     * First holds fetchFollowList results, second holds getHistoryList results, as posted by
     * FollowCityRequest.
     */
    val cityListsLive = MutableLiveData<Pair<List<FollowCityListItem>, List<FollowCityListItem>>>()
    val followFlagLive = MutableLiveData<Boolean>()

    /** Loads the followed and the history cities into cityListsLive. */
    suspend fun queryFollowList() = FollowCityRequest(this).request()

    /** Hears the result of saving follow changes: followFlagLive gets each success. */
    inner class FollowListCallback : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (success) {
                followFlagLive.postValue(true)
            }
        }
    }
}
