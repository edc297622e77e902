/*
 * Handles one callback argument in one of several ways, chosen by handlerType. Like
 * UiCallbackDispatcher, each kind casts target and p1 to fixed types, so a wrong pairing throws
 * when invoked. Kinds 0 and 1 refresh fragments in coroutines, and kind 2 closes a full-screen
 * push activity. The other kinds record a notice dismissal, forward item clicks, open the link and
 * privacy screens, or show and apply a city choice dialog. Any unlisted value calls target as a
 * no-argument function.
 */
package app.news.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.holder.detail.AddMoreViewHolder
import app.location.CityLocator
import app.newsfeed.holder.EarthquakeInfoHolder
import app.news.ops.DbTaskFunction
import app.news.view.ClickEventType
import app.push4.BasePushActivity
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import com.telrenia.android.localnews.core.eventbus.HomeClickEvent
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.en.ChildDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.settings.PrivacySettingActivity
import com.telrenia.android.localnews.widget.NoticePermissionFloatingView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * UiEventDispatcher — implements event handling or click callbacks for the UI.
 */
class UiEventDispatcher(
    val target: Any,
    val handlerType: Int,
) : (Any?) -> kotlin.Unit {

    override fun invoke(p1: Any?) {
        when (handlerType) {
            0 -> {
                val event = p1 as RefreshPowerEvent
                val fragment = target as MainLocalFragment
                // The refresh runs in the fragment's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.refreshPowerState()
                }
            }
            1 -> {
                val event = p1 as RefreshUserEvent
                val fragment = target as NewsFragment
                // A null context means the fragment is not attached, so the refresh is not started
                // at all.
                if (fragment.getContext() != null) {
                    fragment.lifecycleScope.launch {
                        fragment.refreshChildFragments()
                    }
                }
            }
            2 -> {
                val event = p1 as HomeClickEvent
                val activity = target as BasePushActivity
                // onContentReady runs before the analytics calls and before finish.
                activity.onContentReady()
                val type = activity.appTag
                // The tag-specific close event is sent only for the three listed tags. All other
                // tags, including a null one, send nothing here.
                when (type) {
                    "New_CrimeMap", "New_CrimeMap_Local" -> AnalyticsReporter.reportEventWithParams(
                        "CrimeMap_AC_Close_Click",
                        "location",
                        "Home"
                    )
                    "New_ForceNews_Local" -> AnalyticsReporter.reportEventWithParams(
                        "News_AC_Close_Click",
                        "location",
                        "Home"
                    )
                    else -> {}
                }
                // This general close event is sent for every tag, on top of any tag-specific event
                // above, with the tag passed under "From".
                AnalyticsReporter.reportEventWithVarArgs(
                    "FullScreen_AC_Close_Click",
                    "location",
                    "Home",
                    "From",
                    activity.appTag
                )
                activity.finish()
            }
            3 -> {
                val clickView = p1 as View
                val notificationView = target as NoticePermissionFloatingView
                AnalyticsReporter.reportEventWithParams(
                    "AllowNotice_Permission_Skip",
                    "location",
                    notificationView.from
                )
                // The dismissal moment is taken in wall-clock milliseconds since the epoch, and
                // the storage call below uses that value.
                val dialogDismissTime = System.currentTimeMillis()
                // A failed write is caught and ignored, so the view is still hidden below.
                try {
                    MMKV.l().p(dialogDismissTime, "key_last_click_notice_permission_dialog_close_time")
                } catch (e: Exception) {
                    e.toString()
                }
                notificationView.visibility = View.GONE
            }
            4 -> {
                val clickView = p1 as View
                val holder = target as EarthquakeInfoHolder
                // If no detail has loaded yet, the click is dropped and the listener is not
                // called.
                holder.latestDetail?.let { detail ->
                    holder.onClickLister.invoke(clickView, detail, ClickEventType.CLICK_EARTHQUAKE_INFO)
                }
            }
            5 -> {
                val clickView = p1 as View
                val childActivity = target as ChildDetailActivity
                childActivity.childDetail?.let { detail ->
                    val url = detail.linkUrl
                    // Opens the child item's link in NewsLinkActivity with browser mode 7 and no
                    // ad shown first. If childDetail is null, nothing starts.
                    Intent(childActivity, NewsLinkActivity::class.java).apply {
                        putExtra("INTENT_KEY_BROWSER_MODE", 7)
                        putExtra("INTENT_KEY_BROWSER_URL", url)
                        putExtra("INTENT_KEY_SHOW_BEFORE_AD", false)
                    }.also { intent ->
                        childActivity.startActivity(intent)
                    }
                }
            }
            6 -> {
                val clickView = p1 as View
                AnalyticsReporter.reportEvent("Setup_Privacy_Click")
                val settingActivity = target as AppSettingActivity
                Intent(settingActivity, PrivacySettingActivity::class.java).apply {
                    // Only a missing activity context would need a new task.
                    if (settingActivity == null) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }.also { intent ->
                    settingActivity.startActivity(intent)
                }
            }
            7 -> {
                val event = p1 as LocationChooseEvent
                // This writes null under the GPS city key before the dialog is shown, and kind 8
                // does the same.
                MmkvHelper.putObject(null, "key_gps_location_city")
                val searchActivity = target as CitySearchActivity
                // Kind 7 builds a new dialog on each event, while kind 8 reuses the one stored on
                // the activity.
                LocationChooseDialog().apply {
                    setCities(event.city1, event.city2)
                    // The selected city is passed to DbTaskFunction kind 6. A new function object
                    // is created for each selection.
                    onCitySelected = { DbTaskFunction(6)(it) }
                }.also { dialog ->
                    dialog.show(searchActivity.supportFragmentManager, null)
                }
            }
            8 -> {
                val event = p1 as LocationChooseEvent
                val locationActivity = target as LocationActivity
                // The dialog is created only on the first event and then kept on the activity.
                // Later events refill that same instance with the new cities.
                if (locationActivity.chooseDialog == null) {
                    locationActivity.chooseDialog = LocationChooseDialog()
                }
                MmkvHelper.putObject(null, "key_gps_location_city")
                val dialog = locationActivity.chooseDialog!!.apply {
                    setCities(event.city1, event.city2)
                    // The chosen city is applied as on the search screen (kind 7).
                    onCitySelected = { DbTaskFunction(6)(it) }
                }
                // Showing a fragment that is already added would throw an exception, so repeated
                // events while it is open only update its cities.
                if (!dialog.isAdded) {
                    dialog.show(locationActivity.supportFragmentManager, "location")
                }
            }
            9 -> {
                // A null city means nothing was chosen, and the fragment is left untouched.
                val city = p1 as City?
                city?.let { selectedCity ->
                    val fragment = target as LocationSettingFragment
                    // First the old city state is reset, then the new city is applied, and only
                    // then is the view refreshed, so it shows the applied city.
                    LocationSettingFragment.resetCityState(fragment)
                    CityLocator.applyCity(selectedCity, true, false)
                    fragment.refreshCityView()
                }
            }
            10 -> {
                val clickView = p1 as View
                val widget = target as AddMoreViewHolder
                // The widget tip click has no item of its own, so an empty string is passed as the
                // item with the "more" click type.
                widget.onClickLister.invoke(clickView, "", ClickEventType.CLICK_NEWS_DESK_WIDGET_TIP_MORE)
            }
            else -> {
                // In the default case the View argument is only cast and not used, and the click
                // just runs the target function.
                val view = p1 as View
                (target as Function0<*>).invoke()
            }
        }
    }
}
