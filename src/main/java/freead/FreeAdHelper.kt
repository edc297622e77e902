package freead

import android.app.Activity
import ad.novamob.NovamobAdUtil
import ads3.AdManager
import ads3.NativeAdCallback
import com.jalvator.ads.optAdApi.bean.OptAdInfo

/**
 * The ad-free time that a rewarded ad earns, as NoAdCountDownActivity calls it, over ads3.AdManager
 * (its reward ad and the reward block that extendRewardBlock lengthens).
 * GUESS: the tree holds no body for this; only its call site (NoAdCountDownActivity's).
 */
object FreeAdHelper {

    /** The minutes one reward adds (AdManager.extendRewardBlock adds 30 minutes). */
    fun getRewardMinutes(): Int = 30

    /**
     * Shows the reward ad when one (or the interstitial that AdManager.showRewardAd shows in its
     * place) is ready, and tells whether it did.
     */
    fun showRewardedAd(activity: Activity, positionId: String, onReward: () -> Unit, onClose: () -> Unit): Boolean {
        if (NovamobAdUtil.rewardAd.isReady() == null && !NovamobAdUtil.isInterstitialReady()) return false
        AdManager.showRewardAd(activity, positionId, object : NativeAdCallback {
            override fun onAdReward(extra: OptAdInfo?, position: Int) {
                if (position > 0) onReward()
            }

            override fun onAdClose() = onClose()
        })
        return true
    }
}
