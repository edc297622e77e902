/*
 * Native-ad callback for PersonDetailActivity that acts only when an ad is being prepared,
 * resizing the ad container to fit its content; all other ad events are ignored.
 */
package app.detailpages

import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.ActivityPersonDetailBinding
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import ads3.NativeAdCallback

class PersonAdHeightCallback(private val activity: PersonDetailActivity) : NativeAdCallback {
    override fun onAdStateChanged(loaded: Boolean) {
    }

    override fun onAdPrepare() {
        val layoutParams: ViewGroup.LayoutParams? = (activity.binding as ActivityPersonDetailBinding).adContainer.layoutParams
        // The height changes only when the container's params are LinearLayout params; other or
        // null params leave it as is.
        if (layoutParams is LinearLayout.LayoutParams) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container grows to the ad's
            // height.
            layoutParams.height = -2
        }
    }

    override fun onAdShow(opt: OptAdInfo?) {
    }

    override fun onAdClick(d: Double, from: Int) {
    }

    override fun onAdReward(optAd: OptAdInfo?, tag: Int) {
    }
}
