/*
 * Runs once ad IDs are fetched and restores ad state. It initialises ads through the ad util only
 * when OptAdSdk reports it is not initialised, preloads interstitials under the "billing" key,
 * then posts a RefreshUserEvent if an event view model exists.
 */
package billing

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.jalvator.ads.optAdApi.OptAdSdk
import ads.id.AdIdManager
import ads3.AdManager
import ad.novamob.NovamobAdUtil as AdUtil
import viewmodel.events.EventViewModelProvider

class RefreshUserCallback : AdIdManager.IdCallback2 {

    override fun onIds(ids: AdIdManager.IdPair) {

        val optAdInited = OptAdSdk.isInitialize()
        if (!optAdInited) {
            val app = NewsApplication.getApplication()
            AdUtil.initAd(app)
        }

        AdManager.preloadInterstitialAds("billing")

        val refreshUserEvent = RefreshUserEvent()

        EventViewModelProvider.getEventViewModel()?.post(false, RefreshUserEvent::class.java.name, refreshUserEvent)
    }
}
