package app.callbacks3

import ads3.AdManager
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import app.resource.StringRes
import app.util2.showToastResource

suspend fun nextPageCoroutine(fragment: CardNewsContentFragment) {
    val placeholderAdapter = fragment.placeholderAdapter.value
    val fragmentManager = fragment.childFragmentManager
    // The dialog stays up for the whole load.
    placeholderAdapter.showDialog(fragmentManager)
    CardNewsRepository.loadCardNews(false)
    placeholderAdapter.dismissAllowingStateLoss()
    // Still on the last card after loading means nothing new arrived, so the failure toast is
    // shown instead of the ad.
    if (fragment.currentIndex == CardNewsRepository.cardNewsList.size - 1) {
        showToastResource(StringRes.App_Common_Action_Fail)
    } else {
        AdManager.showAppOpenAd(fragment.requireActivity(), "KR_CardNews_NextPage", NextPageCallback(fragment))
    }
}
