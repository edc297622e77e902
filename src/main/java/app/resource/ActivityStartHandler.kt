package app.resource

import android.app.Activity
import com.telrenia.android.localnews.NewsApplication
import com.jalvator.ads.optAdApi.OptAdSdk
import ads.id.AdIdManager
import ads3.AdManager
import ad.novamob.NovamobAdUtil as AdSdkInitializer
import java.util.Objects

class ActivityStartHandler(val activity: Activity) : AdIdManager.IdCallback2 {
    override fun onIds(idPair: AdIdManager.IdPair) {
        // Runs the ad SDK init only when it isn't initialised yet, then requests the interstitial
        // preload.
        if (!OptAdSdk.isInitialize()) {
            Objects.toString(activity)
            AdSdkInitializer.initAd(NewsApplication.getApplication())
        }
        Objects.toString(activity)
        AdManager.preloadInterstitialAds("activity start")
    }
}
