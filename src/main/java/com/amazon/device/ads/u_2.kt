package com.amazon.device.ads

import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.audio.a_2
import app.ui.binding.VideoGuideArgs
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.maticoo.sdk.core.AbstractAdsManager
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener
import com.vungle.ads.internal.ui.VungleWebClient
import app.fensatix.CrashGuard
import indexing.IndexingManager
import java.io.IOException
import java.util.Timer
import kotlinx.coroutines.launch
import ad.loader.BaseAdCache
import media.DecodeStats

/** Runnable that runs one of several small tasks, chosen by its index. */
class u_2 : Runnable {

    /**
     * The mode picks the branch. Both target and param must match that branch's casts.
     */
    constructor(mode: Int, target: Any?, param: Any?) {
        this.n = mode
        this.u = target
        this.v = param
    }

    @JvmField
    val n: Int

    @JvmField
    val u: Any?

    @JvmField
    val v: Any?

    override fun run() {
        when (n) {
            0 -> DtbOmSdkSessionManager.i(u as DtbOmSdkSessionManager, v as WebView?)
            1 ->
                    DrmSessionEventListener.EventDispatcher.a(
                            u as DrmSessionEventListener.EventDispatcher,
                            v as DrmSessionEventListener
                    )
            2 -> DownloadHelper.a(u as DownloadHelper, v as IOException)
            3 -> UserMetadata.b(u as UserMetadata, v as List<String>)
            4 -> AbstractAdsManager.a(u as AbstractAdsManager, v as View)
            5 -> VungleWebClient.a(u as VungleWebClient, v as WebView?)
            6 -> {
                val audioSink = u as a_2
                val decodeStats = v as DecodeStats
                // Entering and leaving the monitor waits until no other thread holds the lock on
                // decodeStats. It also makes that thread's writes visible before the stats are
                // passed on.
                synchronized(decodeStats) {}
                audioSink.b.renderer.eventListener.onDecodeStats(decodeStats)
            }
            7 -> {
                (u as BaseAdCache<*, *>).listener.let {
                    // Only an OptAdLoadExListener is told, with success, the given info (possibly
                    // null) and no error. Other or null listeners get nothing.
                    if (it is OptAdLoadExListener) {
                        val optAdInfo = v as OptAdInfo?
                        it.onInstanceLoadEnd(OptStatus.STATUS_SUCCESS, optAdInfo, null)
                    }
                }
            }
            // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when that
            // lifecycle is destroyed.
            8 -> {
                (u as VideoSubscriptionGuideDialogFragment).lifecycleScope.launch(
                        block = VideoSubscriptionGuideDialogFragment.MotionStartCoroutine(
                                args = v as VideoGuideArgs,
                                completion = null
                        )
                )
            }
            else -> {
                val indexingManager = u as IndexingManager
                val indexingTask = v as IndexingManager.IndexingTask
                // The whole step is skipped while CrashGuard marks IndexingManager as ignored.
                if (!CrashGuard.isIgnored(IndexingManager::class.java)) {
                    try {
                        try {
                            // The previous timer is cancelled first, so only one timer drives
                            // indexing, and any pending snapshot is dropped.
                            indexingManager.timer?.cancel()
                            indexingManager.pendingSnapshot = null
                            val timer = Timer()
                            // The first run is immediate, then one every 1000 ms; fixed rate
                            // catches up after delays. A task already scheduled or cancelled makes
                            // this throw IllegalStateException. The field then keeps the cancelled
                            // timer.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            indexingManager.timer = timer
                        } catch (e: Exception) {
                            // Exceptions are only logged. Other Throwables reach the outer catch
                            // and go to CrashGuard.
                            Log.e(
                                    IndexingManager.TAG,
                                    "Error scheduling indexing job",
                                    e
                            )
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleCrash(IndexingManager::class.java, th)
                    }
                }
            }
        }
    }
}
