/*
 * Builds a localized wind line from an optional speed and an optional bearing in degrees. The
 * bearing yields a degree string and one of eight compass labels, the speed a truncated whole
 * number, and the final when picks a combined, direction-only, speed-only or empty result.
 */
package com.telrenia.android.localnews.weather.data

import android.content.Context
import app.weather.WeatherStringIds

data class WeatherWind(
    var speed: Float?,
    val deg: Float?,
) {
    fun getWindDes(context: Context): String {
        var degStr = ""
        var windSignal = ""
        // Bearings below 22.5, from 337.5 up, or outside 0 to 360 all reach the else branch and
        // read as north.
        deg?.let {
            degStr = "${it.toInt()}°"
            windSignal = when {
                deg < 22.5 && deg > 337.5 -> context.getString(WeatherStringIds.Weather_N)
                deg >= 22.5 && deg < 67.5 -> context.getString(WeatherStringIds.Weather_NE)
                deg >= 67.5 && deg < 112.5 -> context.getString(WeatherStringIds.Weather_E)
                deg >= 112.5 && deg < 157.5 -> context.getString(WeatherStringIds.Weather_SE)
                deg >= 157.5 && deg < 202.5 -> context.getString(WeatherStringIds.Weather_S)
                deg >= 202.5 && deg < 247.5 -> context.getString(WeatherStringIds.Weather_SW)
                deg >= 247.5 && deg < 292.5 -> context.getString(WeatherStringIds.Weather_W)
                deg >= 292.5 && deg < 337.5 -> context.getString(WeatherStringIds.Weather_NW)
                else -> context.getString(WeatherStringIds.Weather_N)
            }
        }
        var speedStr = ""
        speed?.let {
            // Truncates after scaling: a speed of 5 gives 9.72 and "9".
            val kms = (it * 1.943844).toInt().toString()
            speedStr = kms
        }
        // An empty string marks a missing part and selects the template.
        return when {
            degStr == "" -> {
                if (speedStr == "") {
                    ""
                } else {
                    context.getString(WeatherStringIds.Weather_Winds_Desc, speedStr)
                }
            }
            speedStr == "" -> {
                context.getString(WeatherStringIds.Weather_Winds_Degree_Desc, degStr, windSignal)
            }
            else -> {
                val ret = context.getString(WeatherStringIds.Weather_Winds_Desc, speedStr)
                // Direction text comes first, then a space, then the speed text.
                context.getString(WeatherStringIds.Weather_Winds_Degree_Desc, degStr, windSignal) + " " + ret
            }
        }
    }
}
