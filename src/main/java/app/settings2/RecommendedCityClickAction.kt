/*
 * Click handler for a recommended city. It shows the followed section, logs the click, stamps the
 * city with the current time, adds it to the recommend adapter, and then refreshes the fragment's
 * lists from both adapters. It stops early if either adapter is null, and hides the history views
 * when the followed adapter holds no cities.
 */
package app.settings2

import android.view.View
import app.ui.binding.FragmentLocationSettingBinding
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment

class RecommendedCityClickAction(
    private val binding: FragmentLocationSettingBinding,
    private val fragment: LocationSettingFragment
) : (FollowCityListItem, Boolean) -> Unit {
    override fun invoke(it: FollowCityListItem, isFollowed: Boolean) {
        binding.followCity.visibility = View.VISIBLE
        binding.followTitle.visibility = View.VISIBLE
        AnalyticsReporter.reportEvent(
            "LocationSetting_RecommendedClick"
        )
        val flf = fragment.recommendAdapter ?: return
        it.followTime = System.currentTimeMillis()
        flf.addCity(it, true)
        val hf = fragment.followedAdapter ?: return
        fragment.refreshCityList(
            flf.currentCities,
            hf.getNonRecommendCities()
        )
        if (hf.currentCities.isEmpty()) {
            binding.history.visibility = View.GONE
            binding.followedHistoryCity.visibility = View.GONE
        }
    }
}
