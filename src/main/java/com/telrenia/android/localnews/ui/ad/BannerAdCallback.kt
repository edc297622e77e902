/*
 * Drives a banner's refresh cycle from ad SDK callbacks. A shown ad resets the container's failure
 * count and picks a refresh delay from the ad's platform. An unavailable ad counts a failure,
 * starts the container's cooldown timer and schedules a retry. All state lives on the shared
 * BannerAdContainer, and fallbackNotified set on show keeps a later failure from hiding the
 * content.
 */
package com.telrenia.android.localnews.ui.ad

import ads3.NativeAdCallback
import ui.ads.BannerAdTimer
import android.view.View
import com.jalvator.ads.optAdApi.bean.OptAdInfo

class BannerAdCallback(val container: BannerAdContainer) : NativeAdCallback {

    override fun onAdPrepare() {}

    override fun onAdShow(adInfo: OptAdInfo?) {
        container.fallbackNotified = true
        container.consecutiveFailures = 0
        val isAdmob = if (adInfo != null) {
            val admob = adInfo.isAdmob
            val is28Ad = adInfo.platformId == 28 || adInfo.subPlatformId == 28
            adInfo.mainInfo
            admob || is28Ad
        } else {
            false
        }
        val is11Ad = if (adInfo != null) {
            val result = adInfo.platformId == 11 || adInfo.subPlatformId == 11
            adInfo.mainInfo
            result
        } else {
            false
        }
        adInfo?.subPlatformId
        adInfo?.mainInfo
        // Admob is checked first, so platformId 28 with subPlatformId 11 gets 15000 ms. Platform
        // 11 alone gets 30000 ms, and anything else, or a null adInfo, gets 5000 ms.
        container.refreshDuration = when {
            isAdmob -> 15000L
            is11Ad -> 30000L
            else -> 5000L
        }
        container.startBannerTimer()
    }

    override fun onAdClick(value: Double, currency: Int) {}

    override fun onAdReward(adInfo: OptAdInfo?, type: Int) {}

    override fun onAdStateChanged(isAvailable: Boolean) {
        if (!isAvailable) {
            if (!container.fallbackNotified) {
                container.binding.adContent.visibility = View.GONE
                container.bannerShowListener?.onAdUnavailable()
            }

            container.consecutiveFailures += 1

            if (container.cooldownTimer == null) {
                container.cooldownTimer = BannerAdTimer(container)
            }
            container.cooldownTimer?.start()

            container.refreshDuration = container.BANNER_FRESH_DURATION
            container.startBannerTimer()
        }
    }
}
