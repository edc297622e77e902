package ad.novamob

import ads3.NativeAdCallback
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener

/**
 * Forwards the ad SDK's show events for one reward ad shown at positionId to callback, and counts
 * its revenue into the user's earnings as the interstitial's listener does.
 */
class RewardShowCallback(val callback: NativeAdCallback, val positionId: String) : OptAdShowListener {

    override fun onAdClicked(info: OptAdInfo?) {
        // Without info, the click reports ecpm 0.0 and platform -1.
        callback.onAdClick(info?.ecpm ?: 0.0, info?.platformId ?: -1)
    }

    override fun onAdClose(info: OptAdInfo?) {
        info?.logInfo()
        // Close reports state true; a failed show reports false.
        callback.onAdStateChanged(true)
    }

    override fun onAdReward(info: OptAdInfo?, amount: Int) {
        callback.onAdReward(info, amount)
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        callback.onAdStateChanged(false)
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        callback.onAdShow(info)
        info?.let { NovamobAdUtil.trackUserEarn(it, false) }
    }

    override fun onAdmobPingBack(info: OptAdInfo?) {
        NovamobAdUtil.trackUserEarn(info, true)
    }
}
