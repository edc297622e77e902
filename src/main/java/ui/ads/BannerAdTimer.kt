/*
 * Counts down ten seconds in one-second ticks. Each tick checks the banner placement before the
 * native backup. A hit shows the container's banner with the delay reason and cancels the
 * container's cooldown timer. onFinish does nothing.
 */
package ui.ads

import ad.novamob.NovamobAdUtil as AdPlacements
import android.os.CountDownTimer
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.jalvator.ads.optAdApi.ad.OptBanner
import com.jalvator.ads.optAdApi.ad.OptNative

// Checks every second whether a banner or native ad is ready and then shows the banner
class BannerAdTimer(
    val container: BannerAdContainer,
) : CountDownTimer(10000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val iBannerAd: OptBanner = AdPlacements.bannerAd
        val pId: String = iBannerAd.placementId
        // Any non-null isReady() result counts as ready.
        if (iBannerAd.isReady() != null) {
            container.showBanner(reason = BannerShowReason.BANNER_DELAY)
            container.cooldownTimer?.cancel()
            return
        }

        val oBannerAd: OptNative = AdPlacements.nativeBackupAd
        val sPid: String = oBannerAd.placementId
        if (oBannerAd.isReady() != null) {
            container.showBanner(reason = BannerShowReason.BANNER_DELAY)
            container.cooldownTimer?.cancel()
            return
        }
    }

    override fun onFinish() {

    }
}
