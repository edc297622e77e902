/*
 * Reacts to the outcome of a permission request made from LocalFragment. A result either opens the
 * location settings screen or removes an item from the feed, and a denial starts CityLocator with
 * the fragment's activity.
 */
package app.dispatch

import app.location.CityLocator
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import permissions.PermissionListener

class PermissionCallback(
    @JvmField val fragment: LocalFragment,
    @JvmField val viewHolder: Any,
    @JvmField val list: List<NewsModel>,
) : PermissionListener {

    override fun onPermissionResult(
        permissions: ArrayList<String>,
        refusedForever: Boolean
    ) {

        // When refusedForever is set, the settings screen is opened and nothing is removed;
        // otherwise viewHolder and list go to removeItem.
        if (refusedForever) {
            fragment.run {
                LocalSettingActivity.LocationLauncher.start(requireActivity(), LocationSettingFragment.LocationSource.Located_City)
            }
        } else {
            fragment.removeItem(viewHolder, list)
        }
    }

    override fun onPermissionDenied(
        permissions: ArrayList<String>,
        all: Boolean
    ) {

        fragment.run {
            // requireActivity throws if the fragment has been detached when the denial arrives.
            CityLocator.locate(requireActivity(), null)
        }
    }
}
