/*
 * Banner show listener that does nothing when no ad is available.
 */
package ui.home.weather

import com.telrenia.android.localnews.ui.ad.BannerAdContainer

class EmptyBannerAdListener : BannerAdContainer.BannerShowListener {

    override fun onAdUnavailable() {
    }

}
