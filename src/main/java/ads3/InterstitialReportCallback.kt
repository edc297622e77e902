package ads3

import ad.novamob.NovamobAdUtil
import com.jalvator.ads.optAdApi.bean.OptAdInfo

/**
 * Wraps the callback of an interstitial shown at positionId: its impression and revenue are
 * reported for the position, then every event goes on to callback.
 */
class InterstitialReportCallback(private val callback: NativeAdCallback, private val positionId: String) : NativeAdCallback {
    override fun onAdShow(adInfo: OptAdInfo?) {
        NovamobAdUtil.reportAdImpression(adInfo?.platformId ?: 0, positionId, "Interstitial")
        callback.onAdShow(adInfo)
    }

    override fun onAdPrepare() {
        callback.onAdPrepare()
    }

    override fun onAdClick(price: Double, placementId: Int) {
        callback.onAdClick(price, placementId)
    }

    override fun onAdRevenue(ecpm: Double, platformId: Int) {
        NovamobAdUtil.reportAdRevenue(platformId, positionId, "Interstitial")
        callback.onAdRevenue(ecpm, platformId)
    }

    override fun onAdReward(extra: OptAdInfo?, position: Int) {
        callback.onAdReward(extra, position)
    }

    override fun onAdStateChanged(isLoading: Boolean) {
        callback.onAdStateChanged(isLoading)
    }
}
