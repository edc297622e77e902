package com.amazon.device.ads

import android.view.View
import android.webkit.WebView
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.maticoo.sdk.core.AbstractAdsManager
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener
import com.vungle.ads.internal.ui.VungleWebClient
import ad.loader.BaseAdCache

/**
 * Runnable that runs one of several small tasks, chosen by its index.
 * Left out, as nothing builds them and their bodies reach members that exist nowhere here: kinds 1
 * and 2 (ExoPlayer's DRM event dispatch and download helper internals, `EventDispatcher.a`,
 * `DownloadHelper.a`), kind 6
 * (media3's audio sink handing on decode stats, `DecodeStats`), kind 8 (another version's
 * VideoSubscriptionGuideDialogFragment `MotionStartCoroutine`) and the default kind (an indexing
 * manager's timer, `IndexingManager`). Only BaseAdCache builds this class, with kind 7.
 */
class InstanceLoadEndTask : Runnable {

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
            3 -> UserMetadata.b(u as UserMetadata, v as List<String>)
            4 -> AbstractAdsManager.a(u as AbstractAdsManager, v as View)
            5 -> VungleWebClient.a(u as VungleWebClient, v as WebView?)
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
        }
    }
}
