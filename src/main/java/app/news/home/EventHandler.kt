/*
 * Routes callbacks from several screens through one function object, choosing the screen action by
 * an integer handler index fixed at construction. Each branch casts target to its screen type and
 * p1 to its payload (an Int code, a bus event, a View or a String) and then works on that screen's
 * views, adapters, view model or MMKV keys. Several branches start coroutines in the target's
 * lifecycleScope, so that work is cancelled when the screen's lifecycle ends. The location
 * branches update the stored country and refresh the city list in a fixed order, shown below.
 */
package app.news.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.location.CityLocator
import app.news.view.ClickEventType
import app.newsfeed.holder.EarthquakeDetailViewHolder
import app.push4.BasePushActivity
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.showToast
import app.util2.showToastResource
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.ClosePushActivityEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.core.eventbus.RewardBlockHintPopEvent
import com.telrenia.android.localnews.network.event.CityLocationEvent
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.settings.SelectLanguageActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One handler type serves many callbacks. The handler index fixes the types of target and p1, and
 * a mismatched pair throws ClassCastException at the cast.
 * Left out: kind 2, another version's MeFragment (`shouldRefreshData`; this MeFragment opens the
 * post page on PostElectionContentEvent), and kind 5, another version's FollowFragment (its list's
 * `i0` and `topStoriesEntranceAdapter`); those members exist nowhere and nothing builds the kinds.
 */
class EventHandler(private val target: Any, private val handler: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (handler) {

            0 -> {

                val code = p1 as Int
                val activity = target as LocationGuideActivity
                // Location failure: hides the bottom loading row, shows the failure toast, then
                // lets the activity show its already located city.
                activity.binding.llBottomLoading.visibility = View.GONE
                showToastResource(StringRes.App_Location_Failed)
                LocationGuideActivity.showLocatedCity(activity)
            }
            1 -> {

                val event = p1 as RewardBlockHintPopEvent
                val fragment = target as MainLocalFragment

                // Only the "Local_NoADIcon" source opens the card dialog. Events from any other
                // source are ignored by this screen.
                if (event.from == "Local_NoADIcon") {
                    fragment.lifecycleScope.launch(block = MainLocalFragment.CardDialogCoroutine(fragment))
                }
            }
            3 -> {

                val event = p1 as ClosePushActivityEvent
                val activity = target as BasePushActivity
                // Keep the page open only when the event names this very page of this app
                if (event.name != activity.javaClass.name) {
                    activity.finish()
                } else if (event.appId != "com.telrenia.localnews.en") {
                    activity.finish()
                }
            }
            4 -> {

                val view = p1 as View
                val holder = target as EarthquakeDetailViewHolder
                // When detail is null, nothing happens, so the click listener always receives a
                // non-null detail.
                holder.detail?.let {

                    holder.onClickLister(view, it, ClickEventType.CLICK_EARTHQUAKE_INFO)
                }
            }
            6 -> {

                val view = p1 as View
                val fragment = target as AppSettingActivity
                val from = LocationSettingFragment.LocationSource.Me_Location
                // The target activity serves as the Context for the Intent and starts
                // LocalSettingActivity. The source is passed as the enum constant's name string
                // under "EX_KEY_FROM".
                val intent = Intent(fragment, LocalSettingActivity::class.java)
                intent.putExtra("EX_KEY_FROM", from.name)
                fragment.startActivity(intent)
            }
            7 -> {

                val view = p1 as View
                val activity = target as BrowserModeActivity
                AnalyticsReporter.reportEvent("Sum_BigPicture_Click")
                // mode 0 is the big picture mode
                activity.updateModeSelection(0)
                try {
                    MMKV.defaultMMKV().encode("browser_mode_key", 0)
                } catch (e: Exception) {
                    e.toString()
                }
                // The comparison uses the mode held before this click, so the change event is
                // posted only on a real switch, for example from 1 to 0. Assigning mode before
                // this check would suppress every event.
                if (activity.mode != 0) {
                    val event = BrowserModeChangeEvent(0)
                    (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                        ?.post(false, BrowserModeChangeEvent::class.java.name, event)
                }
                activity.mode = 0
            }
            8 -> {

                val event = p1 as LocationEvent
                val code = event.code
                val activity = target as CitySearchActivity
                var countryChanged = false
                if (code == 0) {
                    // countryChanged must be computed before sessionId is overwritten, or the
                    // comparison would always be false. Example: sessionId "US" and stored "GB"
                    // give true, and sessionId becomes "GB".
                    countryChanged =
                        activity.sessionId != MmkvHelper.getString("key_location_country")
                    if (activity.sessionId != MmkvHelper.getString("key_location_country")) {
                        activity.sessionId = MmkvHelper.getString("key_location_country")
                    }
                    val location = CityLocator.getCurrentCity()
                    // Only a successful location on this screen reports the current city's
                    // coordinates, name, admin code and state through CityLocationEvent.
                    CityLocationEvent.onEvent(location.lng,
                        location.lat,
                        location.cityName,
                        location.adminCode,
                        location.stateName)
                } else {
                    showToast(activity.getString(StringRes.App_Location_Failed))
                }
                // Row 0 is refreshed with the "location" payload in both outcomes, so RecyclerView
                // can rebind that row partly rather than fully.
                activity.cityAdapter.notifyItemChanged(0, "location")
                if (countryChanged) {
                    // The popular city list switches only after a successful location that changed
                    // the country.
                    activity.viewModel.switchPopularCityList()
                }
            }
            9 -> {

                val event = p1 as LocationEvent
                val code = event.code
                val activity = target as LocationActivity
                var countryChanged = false
                if (code == 0) {
                    // Same flow as the city search branch, using currentCountryIso as the stored
                    // comparison value. It reports no city event.
                    countryChanged =
                        activity.currentCountryIso != MmkvHelper.getString("key_location_country")
                    if (activity.currentCountryIso != MmkvHelper.getString("key_location_country")) {
                        activity.currentCountryIso = MmkvHelper.getString("key_location_country")
                    }
                } else {
                    showToast(activity.getString(StringRes.App_Location_Failed))
                }
                activity.cityListAdapter.notifyItemChanged(0, "location")
                if (countryChanged) {
                    activity.viewModel.switchPopularCityList()
                }
            }
            else -> {

                // Any index not handled above, including 2 and 5, ends here and casts p1 to
                // String.
                val code = p1 as String
                val activity = target as SelectLanguageActivity
                // The loading dialog is dismissed first, allowing state loss, so this also works
                // after the activity's state has been saved.
                activity.loadingDialog?.dismissAllowingStateLoss()
                if (code.isEmpty()) {
                    // An empty code re-checks the current language instead of switching.
                    activity.checkCurrentLanguage()
                } else {
                    // mark user change language
                    try {
                        MMKV.defaultMMKV().encode("mmkv_user_change_language", true)
                    } catch (e: Exception) {
                        e.toString()
                    }

                    // The language switch runs on the IO dispatcher after the user-change flag has
                    // been written.
                    activity.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = SelectLanguageActivity.SwitchLanguageCoroutine(activity, code)
                    )
                }
            }

        }

    }
}
