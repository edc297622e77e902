package com.telrenia.android.localnews.weather.data

/**
 * The weather unit shown app-wide: weatherUnitF 0 = Fahrenheit (values shown as stored),
 * any other value = Celsius. Set at start from the stored choice (CityLocator2.applyWeatherUnit)
 * and by the unit menus.
 */
object WeatherConst {
    @JvmField
    var weatherUnitF = 0

    val unit: String
        @JvmName("unitLabel") get() = if (weatherUnitF == 0) "°F" else "°C"

    @JvmStatic
    fun getWeatherUnitF(): Int = weatherUnitF

    @JvmStatic
    fun getUnit(): String = unit

    @JvmStatic
    fun changeUnit(type: Int) {
        weatherUnitF = type
    }

    /** Switches between Fahrenheit and Celsius. */
    @JvmStatic
    fun changeUnit() {
        weatherUnitF = if (weatherUnitF == 0) 1 else 0
    }
}
