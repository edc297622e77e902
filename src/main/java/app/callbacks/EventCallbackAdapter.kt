package app.callbacks

import android.content.Context
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.R
import ads.admanager.AdUtils
import ads.admanager.RewardedLoadCallback
import revenue.AdPaidRecord as AdRevenueInfo

/**
 * One callback object for several listener interfaces. Calls are forwarded to [target];
 * [kind] picks the forwarding where one method serves more than one use.
 *
 * The app builds kind 13 (SearchActivity's tab titles) and kind 14 (the AdMob rewarded ad's paid
 * event, RewardedLoadCallback). Left out of the merged class: the library lambdas no app code
 * builds, over types the served libraries keep private or that exist nowhere here (Maticoo's
 * player and analytics calls, ExoPlayer/media3 track selection, codec scoring and analytics, the
 * credentials library's HiddenActivity failure, AppsFlyer's remote config, Crashlytics' worker,
 * Amazon's MRAID close button), and the app's listener kinds that nothing builds and whose members
 * exist nowhere here: a PendingAction task listener, the ValueCallback/LocationUpdater success
 * listener, the ad SDK's re-init (AdSdkInitializer) and another version's NewsDetailActivity
 * insets (NewsDetailActivityBinding.topBar/bottomBar).
 */
class EventCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : TabLayoutMediator.TabConfigurationStrategy,
    OnPaidEventListener {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val context: Context = target as SearchActivity
        tab.a(
            when (position) {
                0 -> context.getString(R.string.App_Tab_News)
                1 -> context.getString(R.string.App_Home_Video)
                2 -> context.getString(R.string.App_Tab_Media)
                3 -> context.getString(R.string.App_Comment_Sent)
                else -> context.getString(R.string.App_Tab_News)
            }
        )
    }

    override fun onPaidEvent(value: AdValue) {
        val rewardedAd = (target as RewardedLoadCallback).wrapper
        rewardedAd.rewardedAd.getResponseInfo()
        // One parsed revenue object is shared by both calls below.
        val revenue: AdRevenueInfo = AdUtils.toRevenue(4, value)
        // The revenue is reported before listeners are notified, and both receive the same object.
        rewardedAd.reportPaidRecord(revenue)
        rewardedAd.notifyPaid(revenue)
    }
}

/** The scrambled name the merged class calls for Material's TabLayout.Tab.setText. */
private fun TabLayout.Tab.a(text: CharSequence?): TabLayout.Tab = setText(text)
