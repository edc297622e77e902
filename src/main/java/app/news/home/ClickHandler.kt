/*
 * Click listener for MainLocalFragment whose clickType picks where to go: type 0 opens location
 * settings in follow-city mode, and any other type opens search. The clicked view is never read.
 */
package app.news.home

import android.view.View
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment

class ClickHandler(val fragment: MainLocalFragment, val clickType: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (clickType) {
            0 -> {
                // requireActivity throws if the fragment is detached, while the search branch
                // passes the nullable activity instead.
                LocalSettingActivity.LocationLauncher.start(
                    fragment.requireActivity(),
                    LocationSettingFragment.LocationSource.Follow_City
                )
            }
            else -> {
                SearchActivity.start(fragment.activity, 1, null)
            }
        }
    }
}
