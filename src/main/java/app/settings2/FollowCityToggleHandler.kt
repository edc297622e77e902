/*
 * Handles a city toggle on the follow-city settings screen. When true, it shows the history views,
 * adds the time-stamped item to the followed adapter and refreshes the recommend list. When false,
 * it posts a tab-switch event for the city and finishes the screen.
 */
package app.settings2

import android.view.View
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import viewmodel.events.EventViewModelProvider

class FollowCityToggleHandler(
    private val activity: LocalFollowCitySettingsActivity
) : (FollowCityListItem, Boolean) -> Unit {
    /**
     * Does nothing more when followedAdapter or recommendAdapter is null.
     */
    override fun invoke(item: FollowCityListItem, booleanValue: Boolean) {
        if (booleanValue) {
            activity.binding.history.visibility = View.VISIBLE
            activity.binding.followedHistoryCity.visibility = View.VISIBLE
            activity.followedAdapter?.let { followedAdapter ->
                // 更新关注时间
                item.followTime = System.currentTimeMillis()
                // The follow time is set before addCity, so the adapter gets the new stamp.
                followedAdapter.addCity(item, false)

                activity.recommendAdapter?.let { recommendAdapter ->
                    val currentCities = recommendAdapter.currentCities

                    // If no recommended cities are left, the follow title and section are hidden,
                    // but the list is still refreshed.
                    if (currentCities.isEmpty()) {
                        activity.binding.followCity.visibility = View.GONE
                        activity.binding.followTitle.visibility = View.GONE
                    }

                    activity.refreshCityList(currentCities, followedAdapter.getNonRecommendCities())
                }
            }
        } else {
            val event = ManageCityTabSwitchEvent(item.id)
            // The event's key is its class name. If getEventViewModel returns null, nothing is
            // posted, yet finish still runs.
            EventViewModelProvider.getEventViewModel()?.post(
                false,
                ManageCityTabSwitchEvent::class.java.name,
                event
            )
            activity.finish()
        }
    }
}
