package app.callbacks3

import ads3.AdManager
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import app.resource.StringRes
import app.util2.showToastResource

/**
 * The ad callback is AdCallbackAdapter, the one ActionHandler hands the same "KR_CardNews_NextPage"
 * app-open ad on the card page (it opens the next detail when the ad's state changes).
 */
suspend fun nextPageCoroutine(fragment: CardNewsContentFragment) {
    // (The loading dialog shown here for the whole load, the fragment's placeholderAdapter, exists
    // nowhere in this version's CardNewsContentFragment.)
    CardNewsRepository.loadCardNews(false)
    // Still on the last card after loading means nothing new arrived, so the failure toast is
    // shown instead of the ad.
    if (fragment.currentIndex == CardNewsRepository.cardNewsList.size - 1) {
        showToastResource(StringRes.App_Common_Action_Fail)
    } else {
        AdManager.showAppOpenAd(fragment.requireActivity(), "KR_CardNews_NextPage", AdCallbackAdapter(fragment))
    }
}
