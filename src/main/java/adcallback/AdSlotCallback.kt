package adcallback

import android.view.View
import ads3.NativeAdCallback
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import ui.ads.AdSlotView

/**
 * Hears the native ad loaded into an ad slot of a news page (NewsDetailWebViewHolder.checkVisibleAds):
 * the slot shows once its ad is on screen. slotIndex is the page's slot number, slotId the ad
 * position ("NewsDetails_Html_Slot_<n>").
 */
class AdSlotCallback(
    private val adView: AdSlotView,
    private val slotIndex: CharSequence,
    private val slotId: String,
    private val kind: Int
) : NativeAdCallback {
    override fun onAdShow(adInfo: OptAdInfo?) {
        adView.visibility = View.VISIBLE
    }

    override fun onAdPrepare() {}

    override fun onAdClick(price: Double, placementId: Int) {}

    override fun onAdReward(extra: OptAdInfo?, position: Int) {}

    override fun onAdStateChanged(isLoading: Boolean) {}
}
