/*
 * Applies the activity background from the weather description and night flag; does nothing when
 * the weather or its description is null.
 */
package com.telrenia.android.localnews.ui.home.weather

import com.telrenia.android.localnews.weather.data.WeatherInfo

internal suspend fun applyBackgroundCoroutine(info: WeatherInfo, activity: WeatherDetailActivity) {
    info.weather?.description?.let {
        activity.applyBackground(it, info.isNightBackgroundFromNet)
    }
}
