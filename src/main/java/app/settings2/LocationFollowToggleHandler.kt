/*
 * Handles a city toggle in the location settings panel and reports a different analytics event for
 * each branch. When true, it shows the history views, adds the time-stamped item to the followed
 * adapter and refreshes the recommend list. When false, it posts a tab-switch event for the city
 * and closes the panel.
 */
package app.settings2

import android.view.View
import app.ui.binding.FragmentLocationSettingBinding
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import app.util2.AnalyticsReporter
import viewmodel.events.EventViewModelProvider

class LocationFollowToggleHandler(
    private val binding: FragmentLocationSettingBinding,
    private val fragment: LocationSettingFragment
) : (FollowCityListItem, Boolean) -> Unit {
    /**
     * Does nothing more when followedAdapter or recommendAdapter is null; the analytics event is
     * reported either way.
     */
    override fun invoke(item: FollowCityListItem, booleanValue: Boolean) {
        if (booleanValue) {
            AnalyticsReporter.reportEvent("LocationSetting_FollowedRemove")

            binding.history.visibility = View.VISIBLE
            binding.followedHistoryCity.visibility = View.VISIBLE

            fragment.followedAdapter?.let { followedAdapter ->
                // 更新关注时间
                item.followTime = System.currentTimeMillis()
                followedAdapter.addCity(item, false)

                fragment.recommendAdapter?.let { recommendAdapter ->
                    val currentCities = recommendAdapter.currentCities

                    // If no recommended cities are left, the follow title and section are hidden,
                    // but the list is still refreshed.
                    if (currentCities.isEmpty()) {
                        binding.followCity.visibility = View.GONE
                        binding.followTitle.visibility = View.GONE
                    }

                    // The refresh gets the recommend list together with the followed adapter's
                    // non-recommend cities.
                    fragment.refreshCityList(currentCities, followedAdapter.getNonRecommendCities())
                }
            }

        } else {
            AnalyticsReporter.reportEvent("LocationSetting_FollowedClick")

            val event = ManageCityTabSwitchEvent(item.id)
            // If getEventViewModel returns null, no event is posted, but closePanel still runs.
            EventViewModelProvider.getEventViewModel()?.post(
                false,
                ManageCityTabSwitchEvent::class.java.name,
                event
            )
            fragment.closePanel()
        }
    }
}
