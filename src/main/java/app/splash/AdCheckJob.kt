/*
 * Polls ad preload state every 200 ms for the splash screen. Each tick adds 200 to the activity's
 * elapsed counter and posts progress and ad readiness to its view model. It then runs
 * adProgressJob on the main dispatcher, which sets the shared stop flag once the bar reaches 100,
 * and the loop returns at the next check.
 */
package app.splash

import ad.novamob.NovamobAdUtil as AdPreloader
import app.api.UserManager
import app.util2.AnalyticsReporter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun adCheckJob(
    stopFlag: Ref.BooleanRef,
    activity: BaseSplashActivity,
    useAltCache: Boolean,
    cacheLoggedFlag: Ref.BooleanRef
) {
    if (stopFlag.element) {
        return
    }
    delay(200)
    while (true) {
        activity.elapsed += 200
        val appOpenReady = AdPreloader.appOpenAd.isLoadComplete()
        // useAltCache picks which interstitial slot must be loaded alongside the app-open ad.
        val swiperReady = if (useAltCache) {
            AdPreloader.interstitialAd.isLoadComplete()
        } else {
            AdPreloader.interstitialBackupAd.isLoadComplete()
        }

        val cacheCount =
            AdPreloader.appOpenAd.availableCacheNum + AdPreloader.interstitialAd.availableCacheNum
        // For example, one cached app-open ad plus one cached interstitial gives 2, which is
        // enough without waiting for both loads.
        val sufficientCache = cacheCount >= 2
        val elapsedSnapshot = activity.elapsed
        // cacheLoggedFlag limits the duration event to one report per flag.
        if (sufficientCache && !cacheLoggedFlag.element) {
            AnalyticsReporter.reportEventWithParams(
                "CacheBidingCost",
                "Duration",
                elapsedSnapshot.toString()
            )
            cacheLoggedFlag.element = true
        }
        activity.splashViewModel.loadProgress.postValue(elapsedSnapshot)

        if (UserManager.isVip()) {
            activity.splashViewModel.adReady.postValue(true)
        } else {
            activity.splashViewModel.adReady.postValue(
                sufficientCache || (appOpenReady && swiperReady)
            )
        }

        withContext(Dispatchers.Main) {
            adProgressJob(activity, stopFlag)
        }

        if (stopFlag.element) {
            return
        }
        delay(200)
    }
}
