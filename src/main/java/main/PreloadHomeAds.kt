package main

import ads3.AdManager
import com.telrenia.android.localnews.ui.MainActivity

/**
 * The main screen's ads, asked for once it starts: the interstitial, banner and native slots of
 * the home feeds (AdManager skips them for ad-free users and once they are loaded).
 */
suspend fun preloadHomeAds(activity: MainActivity) {
    AdManager.preloadInterstitialAds(activity.javaClass.simpleName)
}
