package backaction

import android.app.Activity
import ads3.NativeAdCallback
import callbacks.ResultCallback
import com.jalvator.ads.optAdApi.bean.OptAdInfo

/** Hears the back interstitial and hands on to the finish step once it is over. */
class BackActionListener(
    private val callback: ResultCallback,
    private val activity: Activity,
) : NativeAdCallback {
    private var done = false

    override fun onAdShow(adInfo: OptAdInfo?) {}

    override fun onAdPrepare() {}

    override fun onAdClick(price: Double, placementId: Int) {}

    override fun onAdReward(extra: OptAdInfo?, position: Int) {}

    override fun onAdStateChanged(isLoading: Boolean) {
        // Only the first end counts, so the screen closes once.
        if (!isLoading && !done && !activity.isFinishing) {
            done = true
            callback.onResult(true)
        }
    }
}
