/*
 * Returns the current city's cached hourly weather from now, cast to ArrayList so callers can
 * remove entries.
 */
package com.telrenia.android.localnews.meltevan

import app.location.CityLocator
import app.mmkv.WeatherCache
import com.telrenia.android.localnews.weather.data.WeatherInfo

class NextWeatherListCoroutine() {
    suspend fun run(): ArrayList<WeatherInfo> {
        return WeatherCache.getHourlyFromNow(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
    }
}
