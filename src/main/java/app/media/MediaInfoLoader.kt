/*
 * Fetches a media account's profile and then either updates the view model or clears local data.
 * On success the profile is posted to mediaLiveData and, when its followStatus is 1, also stored
 * locally. On an ApiException with code -5005 the media is deleted locally, the related query and
 * news update run in one transaction, and a MediaOfflineEvent is posted. Other errors post
 * nothing.
 */
package app.media

import androidx.room.withTransaction
import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import app.result.ApiResult
import executor.ExecutorUtil as TaskRunner
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.core.eventbus.MediaOfflineEvent
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.MediaInfoRsp
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class MediaInfoLoader(
    private val viewModel: MediaDetailViewModel,
    private val mediaId: Int
) {
    suspend fun load() {
        val db = viewModel.db
        val result: ApiResult<*> = safeApiCall(ImmersiveReadRepository) {
            it.getMediaInfo(hashMapOf<String, Any>().apply {
                this["media_id"] = mediaId
            })
        }

        val mediaDao = db.newsMediaDao()
        val newsDao = db.newsDao()
        val error = result.error
        if (error != null) {
            if (error is ApiException) {
                if (error.code == -5005) {
                    // The transaction and the event run only when deleteById returns a non-null
                    // value.
                    mediaDao.deleteById(mediaId)?.let {
                        db.withTransaction {
                            mediaDao.queryByType(mediaId)
                            newsDao.updateNewsTop(mediaId)
                        }
                        // The event is posted through TaskRunner rather than on the calling
                        // coroutine, and is skipped when no EventViewModel is available.
                        TaskRunner.execute {
                            val event = MediaOfflineEvent()
                            val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
                            eventViewModel?.postEvent(false, MediaOfflineEvent::class.java.name, event)
                        }
                    }
                }
            }
        } else {
            val model = (result.data as? BaseResponse<*>)?.data as? MediaInfoRsp
            model?.let {
                if (model.mediaInfo?.followStatus == 1) {
                    mediaDao.insert(model.mediaInfo)
                }
                viewModel.mediaLiveData.postValue(model.mediaInfo)
            }
        }
    }
}
