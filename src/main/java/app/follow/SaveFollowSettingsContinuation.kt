/*
 * Applies follow and unfollow changes to the shared local follow list, posts a FollowCityEvent and
 * calls onDone, then sends the same changes to the server. Each edit of the list holds its lock,
 * so other code that synchronizes on it sees no half-done change. If the request succeeds,
 * SaveSettingsSyncContinuation reloads the follow list and history and reports true. If it fails,
 * onResult gets false.
 */
package app.follow

import kotlinx.coroutines.CoroutineScope
import app.api.ImmersiveReadRepository
import app.api.request as executeRequest
import app.api.NewsApi
import app.network.requestFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.NewsCoroutines
import app.util2.appendUnique
import app.util2.removeSameItems
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.network.req.FollowCityItemReq
import com.telrenia.android.localnews.network.req.FollowCityReq
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import java.util.concurrent.CancellationException
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.util2.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun SaveFollowSettingsContinuation(followedCities: List<FollowCityListItem>, unfollowedCities: List<FollowCityListItem>, onDone: (() -> Unit)?, onResult: ((Boolean) -> Unit)?) {
    // An empty list skips this step, so no lock is taken when nothing was followed.
    if (!followedCities.isEmpty()) {
        val cityList = LocalFollowCityRepository.followList
        synchronized(cityList) {
            @Suppress("UNCHECKED_CAST")
            (cityList as MutableList<Any?>).appendUnique(followedCities, FollowCityEqualityChecker())
        }
    }
    if (!unfollowedCities.isEmpty()) {
        val cityList = LocalFollowCityRepository.followList
        synchronized(cityList) {
            @Suppress("UNCHECKED_CAST")
            (cityList as MutableList<Any>).removeSameItems(unfollowedCities, ep.EqualItems(1))
        }
    }
    val followEvent: FollowCityEvent = FollowCityEvent()
    (EventViewModelProvider.getEventViewModel() as EventViewModel?)
        ?.post(false, FollowCityEvent::class.java.name, followEvent)
    // onDone runs before the server request, so callers see the local change even if the sync
    // later fails.
    onDone?.invoke()
    val followReqList: List<FollowCityItemReq> = followedCities.map { it.toFollowCityItemReq() }
    val cancelReqList = unfollowedCities.map { it.toFollowCityItemReq() }
    // Either list may be empty; both are sent in one request.
    val req: FollowCityReq = FollowCityReq(followReqList, cancelReqList)
    // Sends the changes to the server; the last block runs once the request succeeds.
    ImmersiveReadRepository.executeRequest(
        ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<Void>> { it.followCity(req) },
        RetryPolicy(true, CancellationErrorFilter()),
        { onResult?.invoke(false) },
        { SaveSettingsSyncContinuation(onResult, followedCities) },
    )
}

/**
 * Matches only CancellationException; it is handed to RetryPolicy for the follow request.
 */
private class CancellationErrorFilter : ExceptionFilter {
    override fun filter(e: Throwable): Boolean {
        return e is CancellationException
    }
}

private suspend fun SaveSettingsSyncContinuation(onResult: ((Boolean) -> Unit)?, followedCities: List<FollowCityListItem>) {
    LocalFollowCityRepository.getFollowFromNet()
    // Logging is launched on its own scope, so the steps below do not wait for it; its uncaught
    // errors go to NewsCoroutines.exceptionHandler.
    CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch(
        block = { SaveSettingsLogContinuation(followedCities) },
    )
    Analytics.reportLocalComplete()
    LocalFollowCityRepository.getHistoryList()
    // true is reported only after getFollowFromNet and getHistoryList have returned.
    onResult?.invoke(true)
}

private suspend fun SaveSettingsLogContinuation(followedCities: List<FollowCityListItem>) {
    for (city in followedCities) {
        // Each city is keyed as id_name; for example, id 12 with name Paris gives 12_Paris.
        Analytics.recordInterAct("${city.id}_${city.name}")
        Analytics.recordFollowAct("${city.id}_${city.name}")
    }
}
