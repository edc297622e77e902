/*
 * Fills the daily weather chart and its summary labels from a list of days whose first entry is
 * today. One pass builds a chart point per day, counts rain days and tracks the extreme
 * temperatures, storing the coldest low and its date on the view. A second pass scales each point
 * against the padded range and records the widest label texts for layout. The summary labels are
 * then read back from the view.
 */
package com.telrenia.android.localnews.ui.home.weather

import com.telrenia.android.localnews.weather.data.WeatherInfo
import app.weather.model.DayWeatherData
import app.weather.WeatherStringIds
import kotlin.math.roundToInt

internal fun dailyChartUpdate(activity: WeatherDetailActivity, dayList: List<WeatherInfo>) {
    dayList.firstOrNull()?.let { today ->
        activity.binding.sunrise.text = today.sunRiseTime
        activity.binding.sunset.text = today.sunSetTime
        activity.binding.sunTime.text = today.sunTime
    }
    val w = activity.binding.dayWeather
    if (dayList.isNotEmpty()) {
        // These are reset on each call so the coldest day and the rain count reflect only this
        // list.
        w.minTempValue = 0
        w.mMinTempDate = ""
        w.rainDays = 0
        val items = w.items
        items.clear()
        var maxTemp = Int.MIN_VALUE
        var minTemp = Int.MAX_VALUE
        dayList.forEachIndexed { index, it ->
            val time = if (index == 0) {
                w.context.getString(WeatherStringIds.Weather_Date_Today)
            } else w.context.getString(it.showWeekDayResId)
            val points =
                DayWeatherData(
                    time,
                    it.resId,
                    it.main?.tempMin?.roundToInt() ?: 0,
                    it.main?.tempMax?.roundToInt() ?: 0
                )
            if (it.weather?.isRainDay() == true) {
                w.rainDays++
            }
            if (points.maxTemperature > maxTemp) {
                maxTemp = points.maxTemperature
            }
            if (points.minTemperature < minTemp) {
                // Strict less-than keeps the earliest date when several days share the coldest
                // low.
                w.minTempValue = points.minTemperature.also { minTemp = it }
                w.mMinTempDate = it.currentDate
            }
            items.add(points)
        }
        // Padding the range by 2 on each side keeps diffTemp at least 4, so the division below
        // never hits zero and no value lands exactly on 0 or 1.
        maxTemp += 2
        minTemp -= 2
        val diffTemp = maxTemp - minTemp
        items.forEach {
            // Both fields hold fractions of the range measured from the top: with lows down to 10
            // and highs up to 25 the range is 8 to 27, so a low of 12 gives 1 - 4/19 ≈ 0.79.
            it.precipitation = 1.0 - (it.minTemperature - minTemp).toDouble() / diffTemp
            it.humidity = 1.0 - (it.maxTemperature - minTemp).toDouble() / diffTemp
            val labelWidth = w.textPaint.measureText(it.time)
            if (labelWidth > w.maxLabelWidth) {
                w.maxLabelWidth = labelWidth
            }
            val subTextWidth = w.subPaint.measureText(it.formatMaxTemperature())
            if (subTextWidth > w.maxSubWidth) {
                w.maxSubWidth = subTextWidth
            }
            val descWidth = w.subPaint.measureText(it.formatMinTemperature())
            if (descWidth > w.maxDescWidth) {
                w.maxDescWidth = descWidth
            }
        }
        w.needsRedraw = true
        w.hasData = true
        w.requestLayout()
        w.postInvalidate()
    }
    // These lines run even for an empty list, so the labels then show whatever the view kept from
    // an earlier call.
    activity.binding.minTemp.text = w.getMinTemp()
    activity.binding.minTempDate.text = activity.getString(WeatherStringIds.Weather_Seven_Min, w.mMinTempDate)
    activity.binding.rainDay.text = activity.getString(WeatherStringIds.Weather_Rain_Day, w.rainDays.toString())
}
