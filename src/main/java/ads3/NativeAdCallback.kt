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
    fun onAdShow(adInfo: OptAdInfo?) {}

    /**
     * Invoked when the ad is prepared.
     */
    fun onAdPrepare() {}

    /**
     * Invoked when the ad is clicked; passed on to the form without price and platform.
     */
    fun onAdClick(price: Double, placementId: Int) = onAdClick()

    /**
     * Invoked when the ad is clicked, for the callers that need neither price nor platform.
     */
    fun onAdClick() {}

    /**
     * Invoked when the shown ad reports its revenue (eCPM) and its platform or precision.
     */
    fun onAdRevenue(ecpm: Double, platformId: Int) {}

    /**
     * Invoked when the ad is closed.
     */
    fun onAdClose() {}

    /**
     * Invoked when a reward is granted for an ad.
     */
    fun onAdReward(extra: OptAdInfo?, position: Int) {}

    /**
     * Reports whether an ad load is in progress.
     */
    fun onAdStateChanged(isLoading: Boolean) {}
}
