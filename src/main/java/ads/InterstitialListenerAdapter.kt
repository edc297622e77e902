package ads

import android.app.Activity
import com.jalvator.ads.optAdApi.bean.OptAdInfo

/** Hands an interstitial's callbacks on to the screen's [listener] while [activity] shows it. */
class InterstitialListenerAdapter(val listener: AdStateListener, val activity: Activity) : AdStateListener {
    override fun onAdShow(type: Int, ecpm: Double) = listener.onAdShow(type, ecpm)

    override fun onAdClose(isShown: Boolean) = listener.onAdClose(isShown)

    override fun onAdLoaded() = listener.onAdLoaded()

    override fun onAdClick(type: Int, ecpm: Double) = listener.onAdClick(type, ecpm)

    override fun onAdReward(info: OptAdInfo?, type: Int) = listener.onAdReward(info, type)
}

/**
 * The interstitial shown on leaving a detail page by back or home: the page leaves on its own, so
 * nothing is left to do when the ad closes.
 */
open class BackAdCallback(val activity: Activity) : AdStateListener {
    override fun onAdShow(type: Int, ecpm: Double) {}

    override fun onAdClose(isShown: Boolean) {}

    override fun onAdLoaded() {}

    override fun onAdClick(type: Int, ecpm: Double) {}

    override fun onAdReward(info: OptAdInfo?, type: Int) {}
}

/** The interstitial shown on a right swipe out of a detail page. */
class SwipeBackAdCallback(activity: Activity) : BackAdCallback(activity)
