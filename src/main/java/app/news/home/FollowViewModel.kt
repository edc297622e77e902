/*
 * Sends a follow or unfollow request for a news media source and then applies the server's answer
 * on the device. markMediaFollow picks the request from the media's current state and collects it
 * on a background coroutine. Each response goes to applyMediaFollow, which updates the stored
 * user's follow count, writes the change in a database transaction, records analytics on follow
 * and signals listeners through followStatus and two posted events. Last, onEventFollowEvent
 * reports the media's name to MediaSourceEvent.
 */
package app.news.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.withTransaction
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.network.collectFlow as collectRequest
import app.network.requestFlow as createRequestFlow
import app.popup.ActionHandler
import app.popup.PopWindowClickListener
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.FollowChangedEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.event.MediaSourceEvent
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.FollowMediaResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository
import news.repository.FollowMediaLambda as PushEventToDb
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

open class FollowViewModel : ViewModel() {
    /**
     * db and repo are fetched once per instance from application-wide providers, and the accessors
     * below return these same two objects.
     */
    val db = NewsDb.provider.getDatabase(NewsApplication.getInstance())
    val repo = DbNewsRepository.INSTANCE

    /** The repository and the database under the other names the news jobs read. */
    val newsRepository: DbNewsRepository get() = repo
    val dbRepository: DbNewsRepository get() = repo
    val database get() = db
    /**
     * Only ever posted true, once a follow or unfollow has been applied, so observers learn that a
     * change finished but not its direction.
     */
    val followStatus = MutableLiveData<Boolean>()

    fun markMediaFollow(newsMedia: NewsMediaV2, action: Int, pageSize: Int) {
        // The coroutine runs on Dispatchers.IO with the shared exception handler, so the call
        // returns at once and exceptions thrown inside it go to that handler.
        CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
            // action 0 means the media is not followed yet, so follow it; otherwise unfollow
            if (action == 0) {
                val r: Flow<BaseResponse<FollowMediaResp>> = ImmersiveReadRepository.createRequestFlow(ActionHandler(newsMedia, 3))
                // A follow request applies the new state 1, and an unfollow request (below)
                // applies 0.
                ImmersiveReadRepository.collectRequest(r, null, { applyMediaFollow(it, newsMedia, 1, pageSize) })
            } else {
                val r: Flow<BaseResponse<FollowMediaResp>> = ImmersiveReadRepository.createRequestFlow(PopWindowClickListener(newsMedia, 4))
                ImmersiveReadRepository.collectRequest(r, null, { applyMediaFollow(it, newsMedia, 0, pageSize) })
            }
        }
    }

    /**
     * Here action is the new state, 1 followed and 0 unfollowed, and pageSize is only passed
     * through into the FollowEvent.
     */
    private suspend fun applyMediaFollow(resp: FollowMediaResp, newsMedia: NewsMediaV2, action: Int, pageSize: Int) {
        val followCount = resp.followCount
        // With no signed-in user the new count is dropped, but the database write and events still
        // go ahead.
        UserManager.user?.run {
            this.followCount = followCount
            UserManager.updateUser(this)
        }

        // PushEventToDb is built with the media, the new state and the repository, then invoked
        // inside a Room transaction, so its writes commit together or not at all.
        repo.db.withTransaction { PushEventToDb(newsMedia, action, repo)() }

        // Analytics are recorded only on follow; both keys are the media id with a _media suffix,
        // so id 42 gives 42_media.
        if (action == 1) {
            AnalyticsReporter.recordInterAct("${newsMedia.mediaId}_media")

            AnalyticsReporter.recordFollowAct("${newsMedia.mediaId}_media")
        }

        // postValue is needed because this runs on an IO thread, where setValue would throw.
        followStatus.postValue(true)

        // Each post fetches the event view model again and is skipped if it is null.
        val followEvent = FollowEvent(newsMedia.mediaId, action == 1, pageSize)
        (EventViewModelProvider.getViewModel() as EventViewModel?)
            ?.postEvent(false, FollowEvent::class.java.name, followEvent)
        val followChangedEvent = FollowChangedEvent()
        (EventViewModelProvider.getViewModel() as EventViewModel?)
            ?.postLifecycle(false, FollowChangedEvent::class.java.name, followChangedEvent)

        onEventFollowEvent(action, newsMedia.mediaId)
    }

    suspend fun onEventFollowEvent(action: Int, mediaId: Int) {
        // If loadMediaNews returns null, nothing is reported; action 1 maps to ACTION_FOLLOW and
        // any other value to ACTION_UNFOLLOW.
        repo.loadMediaNews(mediaId)?.run {
            MediaSourceEvent.onMediaSourceEvent(
                arrayListOf(mediaName),
                if (action == 1) {
                    MediaSourceEvent.ACTION_FOLLOW
                } else {
                    MediaSourceEvent.ACTION_UNFOLLOW
                }
            )
        }
    }
}
