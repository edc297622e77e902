/*
 * Routes many unrelated callbacks through one function object: actionId picks a branch, and each
 * branch casts target, and arg where used, to the one type it expects. Pairing an id with the
 * wrong target type throws ClassCastException. The function returns whatever the chosen branch
 * yields, such as Unit or the result of unfollowMedia.
 */
package app.popup

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.support.AdHelper
import app.api.NewsApi
import app.callbacks2.UiEventHandler
import app.settings2.LocationViewModel
import app.ui.binding.SearchHeaderBinding
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import com.google.firebase.installations.ScrollTopOnRefresh
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.req.FollowMediaReq
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.election.ElectionScheduleFragment
import com.telrenia.android.localnews.ui.home.CitySearchFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.en.MissingChildFragment
import com.telrenia.android.localnews.ui.push.WeatherPushActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class PopWindowClickListener(
    private val target: Any,
    private val actionId: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (actionId) {
        0 -> (target as CityNoFindTipPop).dismiss()
        1 -> {
            // element type is left to the adapter
            @Suppress("UNCHECKED_CAST")
            val list = arg as List<Nothing>?
            val self = target as ElectionScheduleFragment
            // Reads the spinner state before clearing it, so ScrollTopOnRefresh learns whether
            // this list came from a pull-to-refresh; without a binding it counts as not
            // refreshing.
            val mRefreshing = if (self.binding != null) {
                val swipeRefresh = self.binding!!.swipeRefresh
                swipeRefresh.isRefreshing
            } else false
            if (self.binding != null) {
                self.binding!!.swipeRefresh.isRefreshing = false
            }
            // A null list is treated like an empty one: with data it shows content, otherwise it
            // shows the no-network view when offline and the empty state when online.
            if (!list.isNullOrEmpty()) {
                self.showContent()
                if (self.newsAdapter != null) {
                    // The adapter's native entries are marked stale before the new list is
                    // submitted.
                    self.newsAdapter!!.markNativeStale()
                }
                if (self.newsAdapter != null) {
                    self.newsAdapter!!.submitList(list, ScrollTopOnRefresh(mRefreshing, self, 2))
                }
            } else if (!AdHelper.isNetworkAvailable(self.requireContext())) {
                self.showNoNetwork()
            } else {
                self.showEmptyState()
            }
            Unit
        }
        2 -> {
            // This cast throws if arg is null or not a Boolean.
            val b = arg as Boolean
            if (b) {
                (target as SearchHeaderBinding).vRedDot.visibility = View.VISIBLE
            } else {
                (target as SearchHeaderBinding).vRedDot.visibility = View.GONE
            }
        }
        3 -> {
            val it = arg as LocationChooseEvent
            // Passes a null String under key_gps_location_city before the chooser opens.
            MmkvHelper.putObject(null as? String?, "key_gps_location_city")
            val locationChooseDialog = LocationChooseDialog()
            locationChooseDialog.setCities(it.city1, it.city2)
            // Each selected city goes to a new UiEventHandler for action 24 on the same target.
            locationChooseDialog.onCitySelected = { city -> UiEventHandler(target, 24)(city) }
            locationChooseDialog.show(
                (target as CitySearchFragment).childFragmentManager, null
            )
        }
        // The media id is converted to Long for the request, and the call's result becomes this
        // function's return value.
        4 -> (arg as NewsApi).unfollowMedia(FollowMediaReq((target as NewsMediaV2).mediaId.toLong()))
        5 -> {
            val fragment = target as MeFragment
            fragment.lifecycleScope.launch { fragment.bindVipState() }
            Unit
        }
        6 -> {
            val fragment = target as NewsFragment
            // Skips the refresh when the fragment has no context, for example once it is detached.
            if (fragment.context != null) {
                fragment.lifecycleScope.launch { fragment.refreshChildFragments() }
            }
            Unit
        }
        7 -> {
            (target as WeatherPushActivity).reportClose("Close")
            target.dismissPush()
            Unit
        }
        8 -> {
            @Suppress("UNCHECKED_CAST")
            val it = arg as List<Nothing>?
            if (it != null) {
                val self = target as MissingChildFragment
                val mRefreshing = if (self.binding != null) {
                    self.binding!!.swipeRefresh.isRefreshing
                } else false
                if (self.binding != null) {
                    self.binding!!.swipeRefresh.isRefreshing = false
                }
                // RefreshEndEvent is posted, keyed by its class name, only when a refresh was in
                // progress and an event view model exists.
                if (mRefreshing) {
                    val evt: RefreshEndEvent = RefreshEndEvent()
                    val vm: EventViewModel? = EventViewModelProvider.getEventViewModel()
                    if (vm != null) {
                        val eventKey: String = RefreshEndEvent::class.java.getName()
                        vm.post(false, eventKey, evt)
                    }
                }
                if (it.isEmpty()) {
                    if (!AdHelper.isNetworkAvailable(self.requireContext())) {
                        self.showNoNetwork()
                    } else {
                        self.showEmptyState()
                    }
                } else {
                    self.showContent()
                    if (self.newsAdapter != null) {
                        self.newsAdapter!!.submitList(it, ScrollTopOnRefresh(mRefreshing, self, 3))
                    }
                }
            }
            Unit
        }
        9 -> {
            AnalyticsReporter.reportEventWithParams("ContactUs_Click", "From", "Me_Feedback")
            val self = (target as AppSettingActivity)
            // The contact dialog is created once and reused on later clicks.
            if (self.contactDialog == null) {
                self.contactDialog = ContactDialogFragment()
            }
            self.contactDialog?.showDialog(self.supportFragmentManager)
            Unit
        }
        else -> {
            (target as LocationViewModel).reportSubmitted.postValue(false)
        }
    }
}
