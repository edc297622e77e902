package com.amazon.device.ads

import android.view.View
import android.webkit.WebView
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.maticoo.sdk.core.AbstractAdsManager
import com.vungle.ads.internal.ui.VungleWebClient

/** Runnable that runs one of several small tasks, chosen by its index. */
class u_2 : Runnable {

    /**
     * The mode picks the branch. Both target and param must match that branch's casts.
     * Left out, as nothing builds them: kinds 1, 2 and 6 (ExoPlayer's and media3's scrambled
     * statics `EventDispatcher.a`, `DownloadHelper.a`, audio `a_2` with `media.DecodeStats`, which
     * the served libraries lack), kind 8 (a `MotionStartCoroutine` that VideoSubscriptionGuideDialogFragment
     * lacks) and the default branch (a library's `indexing.IndexingManager`, which exists nowhere). Also left out:
     * kind 7, built only by the ad mediation SDK's waterfall loaders (`ad.loader` BaseAdLoader2, BaseAdCache, AdCacheLoader and their callbacks: three copies of one loader that nothing in the app calls, left out of the build).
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
        }
    }
}
