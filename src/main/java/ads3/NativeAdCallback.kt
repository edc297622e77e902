package ads3

import com.jalvator.ads.optAdApi.bean.OptAdInfo

/**
 * Callback contract for native ads; NativeAdTracker wraps an instance and forwards show, prepare,
 * click and state calls.
 */
interface NativeAdCallback {

    /**
     * Invoked when the ad is displayed on the screen.
     *
     * @param adInfo Information related to the shown ad.
     */
    fun onAdShow(adInfo: OptAdInfo?)

    /**
     * Invoked when the ad is prepared.
     */
    fun onAdPrepare()

    /**
     * Invoked when the ad is clicked.
     */
    fun onAdClick(price: Double, placementId: Int)

    /**
     * Invoked when a reward is granted for an ad.
     */
    fun onAdReward(extra: OptAdInfo?, position: Int)

    /**
     * Reports whether an ad load is in progress.
     */
    fun onAdStateChanged(isLoading: Boolean)
}
