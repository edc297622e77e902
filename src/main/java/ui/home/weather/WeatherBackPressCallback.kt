/*
 * Takes over back presses on the weather screen to show an app-open ad first, then returns to the
 * main activity and finishes once the ad reports a state change.
 */
package ui.home.weather

import androidx.activity.OnBackPressedCallback
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import ads3.AdManager
import ads3.NativeAdCallback

class WeatherBackPressCallback(
    private val activity: WeatherDetailActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // The callback is enabled from construction, so it replaces the default back behaviour and
        // the activity closes only through the ad callbacks below.
        AdManager.showAppOpenAd(
            activity,
            "Weather_Back",
            object : NativeAdCallback {
                override fun onAdPrepare() {

                }

                override fun onAdShow(info: OptAdInfo?) {
                    activity.finishOnResume = true
                }

                override fun onAdReward(info: OptAdInfo?, value: Int) {
                }

                override fun onAdClick(value: Double, code: Int) {
                }

                override fun onAdStateChanged(state: Boolean) {
                    // finishHandled stops a second state change from finishing the activity twice.
                    if (!activity.finishHandled) {
                        activity.finishHandled = true
                        // Returns to the main activity before finishing this one.
                        activity.returnToMainActivity()
                        activity.finish()
                    }
                }
            })
    }

}
