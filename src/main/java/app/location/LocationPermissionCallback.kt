package app.location

import android.view.View
import app.callbacks2.ViewEventHandler
import app.news.home.EventHandler
import com.hjq.permissions.OnPermissionCallback
import com.telrenia.android.localnews.ui.home.LocationGuideActivity

/**
 * The answer to the location guide's coarse-location request: a grant shows the loading row and
 * locates the user (ViewEventHandler 29 applies the city found, EventHandler 0 hides the loading
 * and shows the located city again on a failure). A refusal leaves the guide as it is.
 */
class LocationPermissionCallback(private val activity: LocationGuideActivity) : OnPermissionCallback {

    override fun onGranted(permissions: List<String>, all: Boolean) {
        activity.binding.llBottomLoading.visibility = View.VISIBLE
        activity.requestLocation(ViewEventHandler(activity, 29), EventHandler(activity, 0))
    }
}
