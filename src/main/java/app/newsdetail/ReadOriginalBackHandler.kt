/*
 * Intercepts back presses in the link activity. Depending on the browser mode, it either shows an
 * app-open ad under a placement name or finishes the activity at once. Each listener sets the
 * activity's finish-requested flag when the ad shows. Each also calls finishOnce on any
 * loaded-state change, so the activity closes after the ad flow whether or not the ad loaded.
 */
package app.newsdetail

import ads3.AdManager
import ads3.NativeAdCallback
import androidx.activity.OnBackPressedCallback
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo

class ReadOriginalBackHandler(
    private val activity: NewsLinkActivity
) : OnBackPressedCallback(true) {
    
    class ReadOriginalAdListener(private val activity: NewsLinkActivity) : NativeAdCallback {
        override fun onAdReward(adInfo: OptAdInfo?, reward: Int) {}
        override fun onAdStateChanged(isLoaded: Boolean) {
            // Called for both loaded and not-loaded states, so a failed ad load still ends the
            // activity.
            activity.finishOnce()
        }
        override fun onAdShow(adInfo: OptAdInfo?) {
            activity.isFinishRequested = true
        }
        override fun onAdClick(adInfo: Double, showTimes: Int) {}
        override fun onAdPrepare() {}
    }
    
    class SafetyWarningReadOriginalAdListener(private val activity: NewsLinkActivity) : NativeAdCallback {
        override fun onAdReward(adInfo: OptAdInfo?, reward: Int) {}
        override fun onAdStateChanged(isLoaded: Boolean) {
            activity.finishOnce()
        }
        override fun onAdShow(adInfo: OptAdInfo?) {
            activity.isFinishRequested = true
        }
        override fun onAdClick(adInfo: Double, showTimes: Int) {}
        override fun onAdPrepare() {}
    }
    
    class ReadOriginalAltAdListener(private val activity: NewsLinkActivity) : NativeAdCallback {
        override fun onAdReward(adInfo: OptAdInfo?, reward: Int) {}
        override fun onAdStateChanged(isLoaded: Boolean) {
            activity.finishOnce()
        }
        override fun onAdShow(adInfo: OptAdInfo?) {
            activity.isFinishRequested = true
        }
        override fun onAdClick(adInfo: Double, showTimes: Int) {}
        override fun onAdPrepare() {}
    }
    
    override fun handleOnBackPressed() {
        // Modes 1 and 6 share one placement with different listener classes, and mode 7 uses the
        // safety-warning placement. Any other mode, such as 2, finishes the activity with no ad.
        val mode = activity.mBrowserMode
        when (mode) {
            1 -> {
                AdManager.showAppOpenAd(activity, "NewsDetails_ReadOriginalBack", ReadOriginalAdListener(activity))
            }
            7 -> {
                AdManager.showAppOpenAd(activity, "US_SafetyWarning_Detail_ReadOriginalBack", SafetyWarningReadOriginalAdListener(activity))
            }
            6 -> {
                AdManager.showAppOpenAd(activity, "NewsDetails_ReadOriginalBack", ReadOriginalAltAdListener(activity))
            }
            else -> {
                activity.finishOnce()
            }
        }
    }
}
