/*
 * Sets the weather background on the activity with null and false, returning its result.
 */
package ui.home.weather

import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

suspend fun setWeatherBackgroundContinuation(activity: WeatherDetailActivity): Any? {
    return activity.setWeatherBackground(
        null,
        false
    )
}
