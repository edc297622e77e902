/*
 * Shows the weather alert banner with a title built from the alert count, or hides it when the
 * list is empty.
 */
package com.telrenia.android.localnews.ui.home.weather

import android.view.View
import com.telrenia.android.localnews.weather.data.WeatherAlert
import app.resource.StringRes

internal fun alertBannerUpdate(activity: WeatherDetailActivity, alerts: List<WeatherAlert>) {
    if (alerts.isEmpty()) {
        activity.binding.weatherAlert.visibility = View.GONE
    } else {
        activity.binding.weatherAlert.visibility = View.VISIBLE
        activity.binding.weatherAlertTitle.text =
            activity.getString(StringRes.App_BadWeather_DetailTitle, alerts.size.toString())
        // A TextView only runs a marquee while selected, so this keeps a long title scrolling if
        // the layout enables one.
        activity.binding.weatherAlertTitle.isSelected = true
    }
}
