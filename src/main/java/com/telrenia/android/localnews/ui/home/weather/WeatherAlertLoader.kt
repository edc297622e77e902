/*
 * Loads the cached weather alerts inside a coroutine and shows them on the alert detail screen.
 * The cache read runs on the caller's dispatcher; AlertListUpdater then runs on Dispatchers.Main,
 * clears the adapter's alert list, refills it and calls notifyDataSetChanged so the whole list
 * redraws.
 */
package com.telrenia.android.localnews.ui.home.weather

import app.mmkv.WeatherCache

import com.telrenia.android.localnews.weather.data.WeatherAlert

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherAlertLoader(private val activity: WeatherAlertDetailActivity) {

    class AlertListUpdater(
        private val activity: WeatherAlertDetailActivity,
        private val list: List<WeatherAlert>
    ) {
        fun update() {
            activity.alertAdapterLazy.value.alerts.apply {
                clear(); addAll(list)
            }.run { activity.alertAdapterLazy.value.notifyDataSetChanged() }
        }
    }

    suspend fun loadAlertData() {
        val list = WeatherCache.getWeatherAlerts()
        withContext(Dispatchers.Main) {
            AlertListUpdater(activity, list).update()
        }
    }
}
