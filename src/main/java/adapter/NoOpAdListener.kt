/*
 * Implements NativeAdCallback with every callback left empty, for use wherever a listener is
 * required but ad events need no handling.
 */
package adapter

import com.jalvator.ads.optAdApi.bean.OptAdInfo
import ads3.NativeAdCallback

class NoOpAdListener : NativeAdCallback {

    override fun onAdStateChanged(enable: Boolean) {
    }

    override fun onAdShow(info: OptAdInfo?) {
    }

    override fun onAdClick(percent: Double, adIdx: Int) {
    }

    override fun onAdPrepare() {
    }

    override fun onAdReward(info: OptAdInfo?, i: Int) {

    }
}
