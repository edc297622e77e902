/*
 * Banner listener that ignores the ad-unavailable callback.
 */
package app.earthquake

import com.telrenia.android.localnews.ui.ad.BannerAdContainer

internal class NoopBannerListener : BannerAdContainer.BannerShowListener {
    override fun onAdUnavailable() = Unit
}
