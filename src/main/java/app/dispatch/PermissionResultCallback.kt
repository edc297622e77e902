/*
 * Handles a permission request's result for the feed fragment; a grant starts city location and a
 * denial either opens settings or removes the item.
 */
package app.dispatch

import com.hjq.permissions.OnPermissionCallback
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import app.location.CityLocator

class PermissionResultCallback(val fragment: ForyouFragment, val item: Any, val list: MutableList<NewsModel>) : OnPermissionCallback {
    override fun onDenied(permissions: List<String>, never: Boolean) {
        // When never is true, the library reports a permanent denial, so the user is sent to the
        // located-city settings screen; otherwise the fragment removes item from list.
        if (never) { fragment.requireActivity().let { LocalSettingActivity.LocationLauncher.start(it, LocationSettingFragment.LocationSource.Located_City) } }
        else fragment.onMultiAdapterRemoveCallbackIndex(item, list)
    }

    /**
     * all is not checked, so a partial grant also starts locating.
     */
    override fun onGranted(permissions: List<String>, all: Boolean) { CityLocator.locateAndNotify(fragment.requireActivity()) }
}
