package adsdk

import android.view.ViewGroup
import ads.BannerLoadListener

/** Show callbacks of a banner in [container], handed on to its [listener]. */
class BannerShowListener(val listener: BannerLoadListener, val container: ViewGroup) {
    fun onAdShow(type: Int, ecpm: Double) = listener.onAdShow(type, ecpm)

    fun onAdClick(type: Int, ecpm: Double) = listener.onAdClick(type, ecpm)

    fun onAdFailed() = listener.onAdFailed()
}
