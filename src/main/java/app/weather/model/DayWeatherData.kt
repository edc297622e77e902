package app.weather.model

import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlin.math.roundToInt

/**
 * 天气数据模型类
 * 用于表示指定日期的基础天气数据
 *
 * @param time 日期字符串
 * @param weatherRes 天气资源ID
 * @param minTemperature 最低温度值
 * @param maxTemperature 最高温度值
 */
data class DayWeatherData(
    val time: String,
    val weatherRes: Int,
    val minTemperature: Int,
    val maxTemperature: Int
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var precipitation = 0.0

    var humidity = 0.0

    /**
     * 格式化最高温度
     * @return 格式化的温度字符串，包含温度单位
     */
    fun formatMaxTemperature(): String {
        return if (WeatherConst.getWeatherUnitF() == 0) {
            // 直接显示
            "$maxTemperature°"
        } else {
            // 从华氏度转换为摄氏度
            ((maxTemperature - 32) * 5 / 9.0).roundToInt().toString() + "°"
        }
    }

    /**
     * 格式化最低温度
     * @return 格式化的温度字符串，包含温度单位
     */
    fun formatMinTemperature(): String {
        return if (WeatherConst.getWeatherUnitF() == 0) {
            // 直接显示
            "$minTemperature°"
        } else {
            // 从华氏度转换为摄氏度
            ((minTemperature - 32) * 5 / 9.0).roundToInt().toString() + "°"
        }
    }
}
