/*
 * Listener for the new-user guide interstitial. On show it updates AdManager's insert show count,
 * tracks the show, and forwards to the delegate. State changes go to the delegate. The delegate
 * must be a NativeAdCallback, or the casts throw ClassCastException. get() returns the delegate.
 */
package ads3

import ad.novamob.NovamobAdUtil as AdTracker
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import ads3.NativeAdCallback
import ads3.NativeAdCallback as GuideAdListener
import provider.ObjectProvider

class GuideInterstitialListener(private val delegate: Any) : NativeAdCallback, ObjectProvider {
    override fun onAdShow(info: OptAdInfo?) {
        AdManager.updateInsertShowCount(false)
        AdTracker.trackAdShow(
            info?.platformId ?: 0,
            "NewUserGuid",
            "Interstitial",
            true
        )
        (delegate as GuideAdListener).onAdShow(info)
    }

    override fun onAdPrepare() {
    }

    override fun get(): Any {
        return delegate
    }

    override fun onAdStateChanged(hasAd: Boolean) {
        (delegate as GuideAdListener).onAdStateChanged(hasAd)
    }

    override fun onAdReward(info: OptAdInfo?, amount: Int) {
    }

    /**
     * Clicks are only tracked, and the delegate is never told of them.
     */
    override fun onAdClick(ecpm: Double, platformId : Int) {
        AdTracker.trackAdClick(platformId, "NewUserGuid", "Interstitial", true)
    }
}
