/*
 * Starts deferred startup work as separate coroutines on the supplied scope: it reschedules the
 * periodic push worker, sets up remote config once with local defaults, a background fetch and an
 * installation token refresh, and runs two permission status checks. The launches do not wait for
 * one another, so their order of completion is not fixed.
 */
package app.resource

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushWorker
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import app.settings.RemoteConfigReader
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class InitDelayComponents(
    private val application: NewsApplication,
    private val scope: CoroutineScope,
) {
    fun start(): Job {
        scope.launch {
            // Replace any previously scheduled push work with a fresh 15-minute periodic request
            val workRequest = PeriodicWorkRequest.Builder(PushWorker::class.java, 15, TimeUnit.MINUTES)
                .addTag("PushWorker")
                .build()
            val workManager = WorkManager.getInstance(application)
            // Cancelling by the same tag before enqueueing keeps repeated calls to start from
            // stacking several periodic push workers. Fifteen minutes is the shortest interval
            // WorkManager accepts for periodic work.
            workManager.cancelAllWorkByTag("PushWorker")
            workManager.enqueue(workRequest)
        }

        scope.launch(Dispatchers.Default) {
            kotlin.runCatching {
                // The flag is set before any config call, so later calls skip this block even if
                // the setup below throws.
                if (!RemoteConfigReader.configAvailable) {
                    RemoteConfigReader.configAvailable = true
                    val logKey53 = arrayOf(
                        "AdImpression" to "1",
                        "OpenInterstitialLoad" to "1"
                    )
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // 43200 seconds is 12 hours between allowed fetches.
                    val configSetting = FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(43200)
                        .build()
                    remoteConfig.setConfigSettingsAsync(configSetting)
                    // The logKey53 pairs are spread into the same map, so the defaults hold the
                    // eleven listed keys plus the two from logKey53.
                    remoteConfig.setDefaultsAsync(
                        mapOf(
                            "NewsDetails_AD_CDTime" to 60,
                            "LoadPictureDataSwitch" to "0",
                            "New_Open_Screen" to "2000",
                            "AD_ScreenLoad_Time" to "7000",
                            "Sys33_NewUserGuidABTest" to "1",
                            "MetaUnuse" to "1",
                            "MetaLoadStartTime" to "8",
                            "MetaLoadEndTime" to "20",
                            "IsFullscreen" to "1",
                            "InAdCD_Time" to "3",
                            "Key_Bbackground_Fcm_Receiver" to "1",
                            *logKey53
                        )
                    )

                    // Both completion listeners are empty, so these task results are neither
                    // awaited nor inspected.
                    remoteConfig.fetchAndActivate().addOnCompleteListener { }

                    FirebaseInstallations.getInstance().getToken( /* forceRefresh */
                        true
                    ).addOnCompleteListener { }
                }
            }.onFailure {
                // Only exceptions thrown synchronously while issuing the calls arrive here.
                // Failures of the returned tasks go to their listeners instead.
                it.printStackTrace()
            }
        }

        scope.launch {
            PermissionStatusEvent.checkPermissionStatus()
        }

        // Only this coroutine's Job is returned, so a caller that joins or cancels it affects the
        // notice permission check alone.
        return scope.launch {
            PermissionStatusEvent.checkNoticePermissionStatus()
        }
    }
}
