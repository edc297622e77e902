/*
 * Returns WeatherCache's weather detail for the current city, passing "Local", as an untyped
 * value.
 */
package com.telrenia.android.localnews.meltevan

import app.location.CityLocator
import app.mmkv.WeatherCache

class WeatherLoader {

    suspend fun load(): Any? {
        return WeatherCache.getWeatherDetail(CityLocator.getCurrentCity(), "Local")
    }
}
