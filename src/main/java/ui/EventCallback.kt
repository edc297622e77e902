/*
 * Routes one callback to one of several screens: the constructor fixes a target and a kind, and
 * each invoke casts target and event to the types that kind expects, then runs that screen's
 * handler. A target or event of the wrong type makes the cast throw ClassCastException, so whoever
 * builds the callback must pair kind and target correctly. Every branch that finishes returns
 * Unit.
 */
package ui

import android.content.Intent
import android.view.View
import net.NetworkUtils
import coroutine.CoroutineLauncher
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.push.ForceNewsPushActivity
import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import app.location.CityLocator
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.post.RefreshEndRunnable
import app.news.home.MeViewModel
import java.util.Objects

/**
 * Shared callback; [kind] selects which screen's handler runs on [target].
 * Left out: kind 3, a MeViewModel error callback that launches `MeViewModelTasks.RemindRefresh`,
 * which exists nowhere; nothing builds kind 3.
 */
class EventCallback(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Any kind not listed, including negative values and values above 9, falls to the else branch
     * and is handled as a location event.
     */
    override fun invoke(event: Any?): Any? {
        when (kind) {
            // Error path: hides the election loading indicator by posting false.
            0 -> {
                Objects.toString(event as Throwable?)
                (target as ElectionViewModel).loadingState.postValue(false)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = event as List<Nothing>? ?: return Unit
                val fragment = target as PostFeedFragment
                val binding = fragment.binding
                // Read before the spinner is cleared, so RefreshEndRunnable learns whether a
                // refresh was running.
                val wasRefreshing = binding?.swipeRefresh?.isRefreshing ?: false
                binding?.swipeRefresh?.setRefreshing(false)

                // An empty list shows the empty state when the network is up and the no-network
                // view otherwise; a non-empty list goes to the adapter.
                if (list.isEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
                        fragment.showEmptyState()
                    } else {
                        fragment.showNoNetwork()
                    }
                } else {
                    fragment.hideEmptyState()
                    // If newsAdapter is null, the list is not shown.
                    fragment.newsAdapter?.submitList(list, RefreshEndRunnable(wasRefreshing, fragment))
                }
            }
            2 -> {
                // The cast only checks the event type; none of its fields are used.
                event as RefreshUserEvent
                val fragment = target as MainLocalFragment
                fragment.showLocationText()
                fragment.observeCityList()
            }
            4 -> {
                event as View
                val activity = (target as NewsFragment).activity
                // Skips analytics and navigation when the fragment has no activity or its activity
                // is finishing or destroyed.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    AnalyticsReporter.logEvent("NoAD_Icon_Click", "From", "Foryou")
                    ProductionActivity.Navigator.start(activity, "Foryou_VIPIcon")
                }
            }
            5 -> {
                event as View?
                val activity = target as ForceNewsPushActivity
                activity.trackClose("Close")
                activity.cancelNotificationAndFinish()
            }
            6 -> {
                event as View?
                WeatherWarningPushActivity.onWarningClick(target as WeatherWarningPushActivity)
            }
            7 -> {
                event as View
                val activity = target as PersonDetailActivity
                // Without loaded person details there is no link to open, so nothing happens.
                val info = activity.personInfoDetail ?: return Unit
                val intent = Intent(activity, NewsLinkActivity::class.java).apply {
                    // Opens the person's link in NewsLinkActivity with browser mode 7 and no ad
                    // before it.
                    putExtra("INTENT_KEY_BROWSER_MODE", 7)
                    putExtra("INTENT_KEY_BROWSER_URL", info.linkUrl)
                    putExtra("INTENT_KEY_SHOW_BEFORE_AD", false)
                }
                activity.startActivity(intent)
            }
            8 -> {
                event as NetworkChangeEvent
                val fragment = target as FollowFragment
                // Acts only while isLoaded is true; clearing it means later network events are
                // ignored until it is set again, and onPrepare runs only when the network is
                // available.
                if (fragment.isLoaded) {
                    fragment.isLoaded = false
                    if (event.isAvailable) {
                        fragment.onPrepare()
                    }
                }
            }
            9 -> {
                event as View
                (target as CitySearchActivity).permissionLauncher?.launch("android.permission.ACCESS_COARSE_LOCATION")
            }
            else -> {
                event as LocationEvent
                // Only code 0 updates the shown city name; other codes are ignored.
                if (event.code == 0) {
                    val binding = (target as LocalFollowCitySettingsActivity).binding
                    binding.tvCurCityName.setText(CityLocator.getDisplayName())
                }
            }
        }
        return Unit
    }
}
