package ads

import android.view.ViewGroup

/**
 * Load callbacks of a banner slot, handed on to the screen's [AdStateListener]; [type] is the
 * refresh kind ("Manual" or "usually") and [container] the slot the banner goes into. A load
 * without fill closes the slot unshown.
 */
open class BannerLoadListener(
    val listener: AdStateListener,
    val type: String,
    val container: ViewGroup,
    val position: Int
) {
    open fun onAdLoaded() {
        listener.onAdLoaded()
    }

    open fun onAdShow(adType: Int, ecpm: Double) {
        listener.onAdShow(adType, ecpm)
    }

    open fun onAdClick(adType: Int, ecpm: Double) {
        listener.onAdClick(adType, ecpm)
    }

    open fun onAdFailed() {
        listener.onAdClose(false)
    }
}

/** Load callbacks of a native banner slot, handed on the same way as a banner's. */
class NativeLoadListener(
    listener: AdStateListener,
    type: String,
    container: ViewGroup,
    position: Int
) : BannerLoadListener(listener, type, container, position)
