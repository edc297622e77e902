package backaction

import android.app.Activity
import ads3.AdManager
import ads3.NativeAdCallback

/** The interstitial a screen may show when the user goes back, before it closes. */
object BackActionManager {
    /** False for VIP users and during a reward block: the screen then closes right away. */
    fun isEnabled(): Boolean = !AdManager.shouldSkipAds()

    /**
     * Shows the placement's interstitial, whose end the listener hears. False when none can be
     * shown now (SDK not ready or no network), so the caller closes on its own.
     */
    fun tryShow(activity: Activity, placement: String, listener: NativeAdCallback): Boolean {
        if (AdManager.shouldSkipFullScreenAd(placement, true)) {
            return false
        }
        AdManager.showInsertAd(activity, placement, listener)
        return true
    }
}
