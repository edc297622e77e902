/*
 * Builds up to 24 hourly chart points from a weather list, mirrored for right-to-left layouts, and
 * redraws the hourly chart view. Each point stores its horizontal centre in humidity. Once the
 * temperature range is known, it also stores its vertical pixel position in precipitation. The
 * hottest point anchors the fill gradient.
 */
package com.telrenia.android.localnews.ui.home.weather

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.weather.data.WeatherInfo
import dimension.DimensionUtils
import app.weather.model.HourWeatherPoint
import app.weather.WeatherColorIds
import app.weather.WeatherStringIds
import kotlin.math.roundToInt

internal fun hourlyChartUpdate(activity: WeatherDetailActivity, hourList: List<WeatherInfo>) {
    val w = activity.binding.hourWeather
    if (hourList.isNotEmpty()) {
        val items = w.items
        items.clear()
        // Columns are 76dp wide and start 10dp in, so the n-th centre sits at 10dp + 38dp +
        // n·76dp.
        w.itemWidth = DimensionUtils.dp(76)
        var currentPos = DimensionUtils.dp(10)
        val stepOffset = w.itemWidth / 2f // 柱状中心点相对起始边位移
        var currentIdx = 0
        var points = hourList
        if (w.isRtl) {
            // In RTL the shown hours are reversed, so the last one carries the "Now" label.
            points = hourList.take(24).reversed()
            currentIdx = points.size - 1
        }
        var maxTemp = Int.MIN_VALUE
        var maxTempIdx = 0
        var minTemp = Int.MAX_VALUE
        points.forEachIndexed { index, it ->
            if (index > 23) {
                return@forEachIndexed
            }
            val hour = if (index == currentIdx) {
                w.context.getString(WeatherStringIds.Weather_Date_Now)
            } else "${it.showHour}:00"
            val item = HourWeatherPoint(hour, it.resId, it.main?.temp?.roundToInt() ?: 0).apply {
                humidity = currentPos + stepOffset
                currentPos += w.itemWidth
            }
            // Strict comparison keeps the first of equally hot hours as the gradient anchor.
            if (item.temperature > maxTemp) {
                maxTemp = item.temperature
                maxTempIdx = index
            }
            if (item.temperature < minTemp) {
                minTemp = item.temperature
            }
            items.add(item)
        }
        maxTemp += 2
        // A low of 0 or 1 floors the baseline at 0 instead of dipping below it. For example,
        // temperatures 1 to 9 give a range of 0 to 11, so 9 sits at chartPadding + chartHeight·(1
        // − 9/11).
        minTemp = if (minTemp >= 0 && minTemp < 2) 0 else minTemp - 2
        val diffTemp = maxTemp - minTemp
        items.forEachIndexed { i, item ->
            item.precipitation =
                w.chartPadding + (w.chartHeight - (item.temperature - minTemp) / diffTemp.toFloat() * w.chartHeight)
            if (i == maxTempIdx) {
                val shader = LinearGradient(
                    0f,
                    item.precipitation,
                    0f,
                    DimensionUtils.dp(200),
                    ContextCompat.getColor(w.context, WeatherColorIds.hour_weather_top_shadow),
                    ContextCompat.getColor(w.context, WeatherColorIds.hour_weather_bottom_shadow),
                    Shader.TileMode.CLAMP
                )
                // Only the hottest point sets the shader, which fades from its height down to
                // 200dp.
                w.fillPaint.shader = shader
            }
        }
        w.needsRedraw = true
        w.hasData = true
        w.requestLayout()
        w.postInvalidate()
    }
}
