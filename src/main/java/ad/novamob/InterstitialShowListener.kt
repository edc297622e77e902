/*
 * Relays the show events of one interstitial to a NativeAdCallback. Clicks, rewards and shows each
 * map to one callback call. A close reports onAdStateChanged(true), and a failed show reports
 * onAdStateChanged(false). Successful shows and ping-backs also feed NovamobAdUtil.trackUserEarn.
 * When trackEcpm is set, both also save the ad's ecpm through AdManager.saveAppOpenEcpm.
 */
package ad.novamob

import ads3.AdManager
import ads3.NativeAdCallback
import com.jalvator.ads.optAdApi.ad.OptInterstitial
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener

internal class InterstitialShowListener(val interstitial: OptInterstitial, val callback: NativeAdCallback, val trackEcpm: Boolean) :
    OptAdShowListener {

    override fun onAdClicked(info: OptAdInfo?) {
        // A null info is reported as 0.0 ecpm and platform -1.
        callback.onAdClick(info?.ecpm ?: 0.0, info?.platformId ?: -1)
        interstitial.placementId
    }

    override fun onAdClose(info: OptAdInfo?) {
        interstitial.placementId
        info?.logInfo()
        callback.onAdStateChanged(true)
    }

    override fun onAdReward(info: OptAdInfo?, amount: Int) {
        callback.onAdReward(info, amount)
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        interstitial.placementId
        error?.errorMsg
        callback.onAdStateChanged(false)
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        interstitial.placementId
        info?.mainInfo
        callback.onAdShow(info)
        info?.let { NovamobAdUtil.trackUserEarn(it, false) }
        if (trackEcpm) {
            info?.let {
                it.ecpm
                AdManager.saveAppOpenEcpm(it.ecpm)
            }
        }
    }

    override fun onAdmobPingBack(info: OptAdInfo?) {
        val pre = NovamobAdUtil.userEarn
        // Unlike onAdShowSuccess, this passes true as the second argument and forwards info even
        // when it is null.
        NovamobAdUtil.trackUserEarn(info, true)
        if (trackEcpm) {
            info?.let {
                it.ecpm
                AdManager.saveAppOpenEcpm(it.ecpm)
            }
        }
    }

}
