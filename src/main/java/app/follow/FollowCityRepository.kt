package app.follow

import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import app.util2.CoroutineErrorHandler
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.FollowCityResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The continuations of this package name the repository so. */
typealias LocalFollowCityRepository = FollowCityRepository

/**
 * The cities the user follows and has followed before, as the server last listed them
 * (/api/user/followCityListV2). Edits go to the lists at once and to the server after
 * (SaveFollowSettingsContinuation). Readers lock on [followList] while they read.
 */
object FollowCityRepository {

    val followList: MutableList<FollowCityListItem> = ArrayList()

    val historyList: MutableList<FollowCityListItem> = ArrayList()

    /** True once the server's follow list has been read. */
    @Volatile
    var loaded: Boolean = false

    val followCities: MutableList<FollowCityListItem>
        get() = followList

    fun getFollowCityList(): List<FollowCityListItem> = synchronized(followList) { ArrayList(followList) }

    fun isCityFollowed(id: String?, name: String?): Boolean = synchronized(followList) {
        followList.any { it.isSameCity(id, name) }
    }

    /** Replaces the follow list with the server's; a failed request leaves it as it was. */
    suspend fun getFollowFromNet() {
        val rsp = loadLists(HashMap()) ?: return
        synchronized(followList) {
            followList.clear()
            followList.addAll(rsp.list)
        }
        loaded = true
    }

    /** The followed cities, read from the server the first time. */
    suspend fun fetchFollowList(): List<FollowCityListItem> {
        IsFollowCityCheckContinuation()
        return getFollowCityList()
    }

    /** Reads the cities followed before (get_history = 1) into [historyList] and returns them. */
    suspend fun getHistoryList(): List<FollowCityListItem> {
        val rsp = loadLists(hashMapOf("get_history" to 1))
        synchronized(followList) {
            if (rsp != null) {
                historyList.clear()
                historyList.addAll(rsp.historyList)
            }
            return ArrayList(historyList)
        }
    }

    private suspend fun loadLists(params: HashMap<String, Int>): FollowCityResponse? {
        val result = ImmersiveReadRepository.safeApiCall { it.getFollowCityList(params) }
        return if (result.error == null) result.data?.data else null
    }

    /** Follows and unfollows the given cities; onResult(true) once the server has them. */
    fun updateFollowList(
        followed: List<FollowCityListItem>,
        unfollowed: List<FollowCityListItem>,
        onResult: ((Boolean) -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
            SaveFollowSettingsContinuation(followed, unfollowed, null, onResult)
        }
    }

    fun updateFollowCities(followed: List<FollowCityListItem>, unfollowed: List<FollowCityListItem>) {
        updateFollowList(followed, unfollowed)
    }

    /** Follows a city picked in the location screens, built as the follow settings list builds it. */
    fun followCity(city: City) {
        val item = FollowCityListItem(city.serviceCityId, city.cityName, hashMapOf(), System.currentTimeMillis()).apply {
            // A city from the server may come without codes (gson leaves them null).
            postalCode = city.postalCode ?: ""
            adminCode = city.adminCode ?: ""
        }
        updateFollowList(listOf(item), emptyList())
    }
}
