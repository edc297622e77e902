/*
 * Decides which rows get a divider: every position is accepted except one whose view type in the
 * city list adapter is the current-location row layout.
 */
package app.zalvevan

import adapter.CityListAdapter
import com.telrenia.android.localnews.ui.maps.ZalveVanSelectCityActivity
import app.decor.DividerDecoration
import app.resource.LayoutRes

// Excludes the "current location" row from divider decoration.
class CityLocationItemFilter(val activity: ZalveVanSelectCityActivity) : DividerDecoration.ItemFilter {

    override fun accepts(position: Int): Boolean {
        val adapter = activity.binding.rvCityList.adapter
        val cityListAdapter = if (adapter is CityListAdapter) adapter else null
        // A missing adapter or one that is not a CityListAdapter accepts every position.
        return !(cityListAdapter != null && cityListAdapter.getItemViewType(position) == LayoutRes.item_city_location)
    }
}
