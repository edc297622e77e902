/*
 * Hides the weather alert banner; the alert loader calls it on the main thread before reading
 * alerts.
 */
package com.telrenia.android.localnews.ui.home.weather

import android.view.View

internal fun hideAlertCoroutine(activity: WeatherDetailActivity) {
    activity.binding.weatherAlert.visibility = View.GONE
}
