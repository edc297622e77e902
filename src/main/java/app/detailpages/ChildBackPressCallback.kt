/*
 * Takes over the back action of ChildDetailActivity: each back press asks AdManager to show an
 * app-open ad, and the ad callbacks then send the activity back to the main screen and finish it.
 * The ad flow, not the system default, ends the activity.
 */
package app.detailpages

import androidx.activity.OnBackPressedCallback
import ads3.AdManager
import ads3.NativeAdCallback
import com.telrenia.android.localnews.ui.home.en.ChildDetailActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo

/**
 * Created enabled (true), so it handles every back press from registration until it is disabled.
 */
class ChildBackPressCallback(private val activity: ChildDetailActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        AdManager.showAppOpenAd(
            activity,
            "US_SafetyWarning_Detail_Back",
            object : NativeAdCallback {
                override fun onAdPrepare() {}
                override fun onAdShow(opt: OptAdInfo?) {
                    // Only sets the flag; leaving the screen is left to onAdStateChanged below.
                    activity.shouldExit = true
                }

                override fun onAdClick(d: Double, from: Int) {}

                override fun onAdReward(optAd: OptAdInfo?, tag: Int) {
                }

                override fun onAdStateChanged(canceled: Boolean) {
                    // exitHandled makes exit and finish run at most once, even if the state
                    // changes more than once.
                    if (!activity.exitHandled) {
                        activity.exitHandled = true
                        activity.returnToMainActivity()
                        activity.finish()
                    }
                }
            },
        )
    }
}
