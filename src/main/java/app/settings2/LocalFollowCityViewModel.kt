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
}
