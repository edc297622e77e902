/*
 * Hides the alert banner on the main thread, reads the city's cached alerts on the caller's
 * dispatcher, then updates the banner on the main thread.
 */
package com.telrenia.android.localnews.ui.home.weather

import app.mmkv.WeatherCache
import com.telrenia.android.localnews.model.City
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun alertLoadCoroutine(city: City, activity: WeatherDetailActivity) {
    withContext(Dispatchers.Main) {
        hideAlertCoroutine(activity)
    }
    val alerts = WeatherCache.getWeatherAlerts(city = city)
    withContext(Dispatchers.Main) {
        alertBannerUpdate(activity, alerts)
    }
}
