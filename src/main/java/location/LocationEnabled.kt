package location

import android.app.Activity
import app.location.CityLocator

/**
 * After the location permission is granted (the task center's onLocationOpened): locate the
 * user, as every other place that gets the grant does (CityLocator.locate(activity, null)).
 */
fun LocationHelper.onLocationEnabled(activity: Activity) {
    CityLocator.locate(activity, null)
}
