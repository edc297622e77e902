/*
 * Holds temperature, dew point, pressure, humidity and air quality readings, with temperatures
 * stored in Fahrenheit, and turns them into display strings. Each temperature getter reads
 * WeatherConst.weatherUnitF on every call and either rounds the Fahrenheit value or converts it
 * through changeFToC, so a unit change shows on the next read.
 */
package com.telrenia.android.localnews.weather.data

import android.content.Context
import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt
import app.weather.WeatherStringIds

data class WeatherMain(
    val temp: Float = 0f,
    @SerializedName("temp_min") var tempMin: Float = 0f,
    @SerializedName("temp_max") var tempMax: Float = 0f,
    @SerializedName("dewpoint") val dewPoint: Float?,
    val pressure: Float?,
    val humidity: Float?,
    val aqi: Int?,
) {
    /**
     * The JvmName keeps this getter from clashing on the JVM with getRangTempDesOneUnit, which
     * would get the same generated name.
     */
    val rangTempDesOneUnit: String
        @JvmName("rangTempDesOneUnit") get() = getRangTempDesOneUnit()

    /**
     * One unit sign follows the pair: max 77 and min 59 in Celsius give "25/15℃".
     */
    fun getRangTempDesOneUnit(): String {
        return if (WeatherConst.weatherUnitF == 0) //华氏==0
            tempMax.roundToInt().toString() + "/" + tempMin.roundToInt() + "\u2109"
        else changeFToC(temp = tempMax) + "/" + changeFToC(temp = tempMin) + "\u2103"
    }

    val rangTempDes: String
        @JvmName("rangTempDes") get() = getRangTempDes()

    /**
     * Each value carries its own sign here, e.g. "77℉/59℉".
     */
    fun getRangTempDes(): String {
        return if (WeatherConst.weatherUnitF == 0) //华氏==0
            tempMax.roundToInt().toString() + "\u2109/" + tempMin.roundToInt() + "\u2109"
        else changeFToC(temp = tempMax) + "\u2103/" + changeFToC(temp = tempMin) + "\u2103"
    }

    /**
     * A missing dew point makes the Fahrenheit branch return the text "null".
     */
    fun getDewPointDes(): String {
        return if (WeatherConst.weatherUnitF == 0) //华氏==0
            (dewPoint ?: return "null").roundToInt().toString()
        else changeFToC(temp = dewPoint ?: 0f)
    }

    //华氏转摄氏
    private fun changeFToC(temp: Float): String {
        // Rounds to the nearest degree: 77 gives 25.0 and "25"; 33 gives 0.56 and "1".
        return ((temp - 32) * 5 / 9.0).roundToInt().toString()
    }

    /**
     * Missing humidity returns null; otherwise the value is truncated, so 64.8 shows as 64%.
     */
    fun getHumidityDes(context: Context): String? {
        return context.getString(
            WeatherStringIds.Weather_Humidity,
            "${(humidity ?: return null).toInt()}%"
        )
    }

    fun getAqi(context: Context): String? {
        // Codes 1 to 5 pick a label; any other code falls back to the Normal label.
        return when (aqi ?: return null) {
            1 -> context.getString(WeatherStringIds.Weather_Aqi_Well)
            2 -> context.getString(WeatherStringIds.Weather_Aqi_Normal)
            3 -> context.getString(WeatherStringIds.Weather_Aqi_Middle)
            4 -> context.getString(WeatherStringIds.Weather_Aqi_Poor)
            5 -> context.getString(WeatherStringIds.Weather_Aqi_Very_Poor)
            else -> context.getString(WeatherStringIds.Weather_Aqi_Normal)
        }
    }

    val tempDes: String
        get() = if (WeatherConst.weatherUnitF == 0) temp.roundToInt().toString() else changeFToC(
            temp = temp
        )
    /**
     * The suffix comes from WeatherConst.unit rather than weatherUnitF, so number and sign match
     * only while both settings agree.
     */
    val tempWithUnit: String
        get() = tempDes + WeatherConst.unit
    val maxTempDes: String
        get() = if (WeatherConst.weatherUnitF == 0) tempMax.roundToInt().toString() else changeFToC(
            temp = tempMax
        )
    val maxTempWithUnit: String
        get() = maxTempDes + WeatherConst.unit
    val minTempDes: String
        get() = if (WeatherConst.weatherUnitF == 0) tempMin.roundToInt().toString() else changeFToC(
            temp = tempMin
        )
    val minTempWithUnit: String
        get() = minTempDes + WeatherConst.unit
}
