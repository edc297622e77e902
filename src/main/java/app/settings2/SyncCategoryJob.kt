/*
 * Uploads the preferred category ids from the cached auth model and, on success, writes the
 * returned user back into that cache. The model is read as JSON from MMKV under "key_auth_model",
 * and a missing model, user or preference list ends the job with no request. The request goes
 * through the repository with a retry policy, and failures go to a callback built around result.
 * On success the block syncs location, records the save as successful, updates the cached model,
 * posts a PreferenceEvent and sets result to true.
 */
package app.settings2

import androidx.lifecycle.MutableLiveData
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV
import app.api.ImmersiveReadRepository
import app.api.request as collectWithRetry
import app.api.UserManager
import app.util2.MmkvHelper
import app.util3.HashUtil
import app.push4.CardActionCallback
import app.network.requestFlow
import app.api.NewsApi
import app.result.ActionHandler as SyncRequest
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.PreferenceRes
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.monitor.OfflineMonitor
import viewmodel.events.EventViewModelProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class SyncCategoryJob(private val result: MutableLiveData<Boolean>?) {

    suspend fun invoke() {
        // Any read or parse failure is swallowed and leaves authModelState null.
        var authModelState: AuthModel? = try {
            var json = ""
            try {
                val value = MMKV.defaultMMKV().decodeString("key_auth_model")
                if (value != null) {
                    json = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(json, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        val si = authModelState?.user?.preferenceCategories ?: return
        ImmersiveReadRepository.collectWithRetry(
            // The ids go to user/updatePreference (app/result/ActionHandler's kind for this request).
            flow = ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<PreferenceRes>>(SyncRequest(ArrayList(si), 6)),
            policy = RetryPolicy(true, ExceptionFilter { throwable -> throwable is CancellationException }),
            onFailed = CardActionCallback(result, 7)
        ) {
            UserManager.syncUserLocation(it.user)
            try {
                MMKV.defaultMMKV().encode("key_save_preference_success", true)
            } catch (e: Exception) {
                e.toString()
            }
            // The model is read again instead of reusing the first read, so the write below starts
            // from what is stored at this moment.
            authModelState = try {
                var json = ""
                try {
                    val value = MMKV.defaultMMKV().decodeString("key_auth_model")
                    if (value != null) {
                        json = value
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                HashUtil.getGson().fromJson(json, AuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            authModelState?.apply {
                // Only the user field is replaced before the whole model is written back under the
                // same key.
                user = it.user
                MmkvHelper.putObject(this, "key_auth_model")
                UserManager.clearUser()
            }
            val event = PreferenceEvent(true)
            EventViewModelProvider.getEventViewModel()
                ?.post(true, PreferenceEvent::class.java.name, event)
            // postValue can be called from any thread.
            result?.postValue(true)
            // The first successful run registers one listener for the process, and it emits a
            // RefreshUserEvent on refresh.
            if (refreshListenerAdded.compareAndSet(false, true)) {
                OfflineMonitor.add(object : OfflineMonitor.OfflineListener {
                    override fun onRefresh() {
                        val refreshEvent = RefreshUserEvent()
                        EventViewModelProvider.getEventViewModel()
                            ?.post(false, RefreshUserEvent::class.java.name, refreshEvent)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so every job instance shares it, and compareAndSet lets only one
         * caller switch it to true.
         */
        private val refreshListenerAdded = AtomicBoolean(false)
    }
}
