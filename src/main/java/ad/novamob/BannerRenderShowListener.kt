/*
 * Handles a banner's render and show events by updating the BannerAdStatsListener, sending
 * analytics events tagged with the placement and platform name, and calling trackUserEarn for
 * shows and pingbacks. When a delayed ad becomes ready, onAdDelayReady clears the container and
 * shows the banner in it with a nested listener. That nested listener repeats the presenter calls
 * and the earnings tracking, but it skips logInfo, logError and the show-error event. Both
 * listeners share the constructor fields, which are fixed for the life of the instance.
 */
package ad.novamob

import android.widget.FrameLayout
import ads3.AdManager
import ads3.BannerAdStatsListener
import app.util2.AnalyticsReporter
import com.jalvator.ads.optAdApi.ad.OptBanner
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptAdSceneType
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener

class BannerRenderShowListener(
    val presenter: BannerAdStatsListener,
    val placement: String,
    val banner: OptBanner,
    val container: FrameLayout
) : OptAdRenderShowListener {
    /**
     * A null info gives platform id -1, and that value is what getPlatformName receives for the
     * event's Platform field.
     */
    override fun onAdRefresh(info: OptAdInfo?) {
        AnalyticsReporter.reportEventWithVarArgs(
            "Sum_Banner_Refresh",
            "Location",
            placement,
            "Platform",
            AdManager.getPlatformName(info?.platformId ?: -1)
        )
    }

    override fun onAdClose(info: OptAdInfo?) {
        info?.let { logInfo(it) }
        // This listener reports two values through onAdStateChanged: true when the ad closes and
        // false when a show fails.
        presenter.onAdStateChanged(true)
    }

    override fun onAdClicked(info: OptAdInfo?) {
        val sid = info?.mainInfo
        // Missing data falls back to platform -1 and an eCPM of 0.0, so a click is still reported
        // when there is no ad info.
        val platformId = info?.platformId ?: -1
        val priceEcpm=info?.ecpm ?: 0.0
        presenter.onAdClick(priceEcpm, platformId)
    }

    override fun onAdReward(info: OptAdInfo?, rewardCount: Int) {
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        info?.let {
            logInfo(it)
        }
        // onAdShow receives info even when it is null, while trackUserEarn runs only with non-null
        // info and false as its flag.
        presenter.onAdShow(info)
        info?.let { trackUserEarn(it, false) }
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        info?.let { logInfo(it) }
        error?.let { logError(it) }
        AnalyticsReporter.reportEventWithVarArgs(
            "Sum_Banner_ShowError",
            "Location",
            placement,
            "Platform",
            AdManager.getPlatformName(info?.platformId ?: -1)
        )
        // The state change is reported only after the Sum_Banner_ShowError event has been sent.
        presenter.onAdStateChanged(false)
    }

    override fun onAdDelayReady() {
        // onAdPrepare is called on every ready notice, whether or not the banner can then be
        // shown.
        presenter.onAdPrepare()
        if (banner.isReady() != null) {
            // removeAllViewsInLayout empties the container without requesting a layout pass,
            // before the banner is shown into it.
            container.removeAllViewsInLayout()
            banner.show(container, placement, OptAdSceneType.BANNER,
                object : OptAdRenderShowListener {
                    override fun onAdClicked(info: OptAdInfo?) {
                        val platformId = info?.platformId ?: -1
                        val priceEcpm=info?.ecpm ?: 0.0
                        presenter.onAdClick(priceEcpm, platformId)
                    }

                    override fun onAdClose(info: OptAdInfo?) {
                        presenter.onAdStateChanged(true)
                    }

                    override fun onAdDelayReady() {
                        presenter.onAdPrepare()
                    }

                    override fun onAdRefresh(info: OptAdInfo?) {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_Banner_Refresh",
                            "Location",
                            placement,
                            "Platform",
                            AdManager.getPlatformName(info?.platformId ?: -1)
                        )
                    }

                    override fun onAdReward(info: OptAdInfo?, rewardCount: Int) {
                    }

                    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
                        info?.mainInfo
                        error?.errorCode
                        error?.errorMsg
                        // Unlike the outer listener, a failed show here sends no
                        // Sum_Banner_ShowError event before the state change.
                        presenter.onAdStateChanged(false)
                    }

                    override fun onAdShowSuccess(info: OptAdInfo?) {
                        info?.mainInfo
                        presenter.onAdShow(info)
                        info?.let { trackUserEarn(it, false) }
                    }

                    override fun onAdmobPingBack(info: OptAdInfo?) {
                        trackUserEarn(info, true)
                    }
                }
            )
        }
    }

    override fun onAdmobPingBack(info: OptAdInfo?) {
        // A pingback passes info to trackUserEarn even when it is null, with true as the flag,
        // whereas a show success passes false and only non-null info.
        trackUserEarn(info, true)
    }
}
