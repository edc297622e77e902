/*
 * Asks Android to recreate the weather detail activity.
 */
package com.telrenia.android.localnews.ui.home.weather

internal fun recreateActivityCoroutine(activity: WeatherDetailActivity) {
    activity.recreate()
}
