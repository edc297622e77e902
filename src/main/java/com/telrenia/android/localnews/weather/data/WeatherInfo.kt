/*
 * Holds one weather record parsed by Gson and turns its raw numbers into display strings, colours
 * and resource ids. Temperatures go through WeatherConst.weatherUnitF: when it is 0 the stored
 * value is rounded and shown as is, otherwise it is converted from Fahrenheit to Celsius. Times
 * are carried as dt in seconds plus timezoneOffset in seconds, and each time getter converts them
 * to milliseconds and whole hours before formatting. isNight feeds every icon, header and
 * status-bar getter. setInfo should run before showHour or hourForPush are read.
 */
package com.telrenia.android.localnews.weather.data

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt
import timeutil.formatTime
import timeutil.hourOfDay
import com.telrenia.android.localnews.R

/**
 * dt and the sunrise and sunset values are epoch seconds, multiplied by 1000 where milliseconds
 * are needed; timezoneOffset is in seconds and divided by 3600 into whole hours.
 */
data class WeatherInfo(
    val weather: WeatherType?,
    /**
     * 主要天气信息
     */
    val main: WeatherMain?,
    val visibility: Float?,

    /**
     * 紫外线强度
     */
    val uvi: Float?,

    /**
     * 降雨率
     */
    val pop: Float?,
    val wind: WeatherWind?,
    /**
     * 日出日落信息（时间）
     */
    val sys: SunSet?,

    /**
     * 空气成分
     */
    @SerializedName("components")
    val airComponents: AirComponents?,

    /**
     * timeStamp,时间戳
     */
    val dt: Long = 0,
    var timezoneOffset: Int = 0, //时区偏移量：用于计算城市实际时间
    var showHour: Int = 0

) {

    /**
     * Matched against the lowercased main field of weather in isAbnormalWeather.
     */
    private val abnormalWeatherType = arrayOf(
        "thunderstorm", //雷暴
        "smoke",        //烟
        "haze",         //霾
        "dust",         //尘
        "sand",         //沙
        "ash",          //火山灰
        "squall",       //飑
        "tornado"       //龙卷风
    )

    /**
     * 温度摄氏度单位转换：华氏度 -> 摄氏度
     */
    private fun changeFToC(tmp: Float): String {
        // Worked example: 212 gives (180 × 5) / 9 = 100, returned as "100℃"; the 70 fallback used
        // by callers gives 21.1, which rounds to "21℃".
        return "${(tmp - 32).times(5).div(9.0).roundToInt()}℃"
    }

    private fun changeFToCDot(tmp: Float): String {
        return "${(tmp - 32).times(5).div(9.0).roundToInt()}℃"
    }

    private fun changeFToCWithoutUnit(tmp: Float): String {
        return (tmp - 32).times(5).div(9.0).roundToInt().toString()
    }

    /**
     * 时间转换为字符串
     */
    private fun getCalendarStrFromTimeMillis(dt: Long, timezoneOffset: Int): String {
        return try {
            // A negative Int already prints its minus sign, so only non-negative offsets need an
            // explicit "+", giving IDs such as "GMT+8:00" or "GMT-5:00". Callers pass offset
            // seconds divided by 3600, so 19800 s becomes 5 and yields "GMT+5:00".
            val offsetStr = if (timezoneOffset >= 0) "+$timezoneOffset" else timezoneOffset
            // "a" is the AM/PM marker and HH is the 24-hour clock, formatted with the default
            // locale.
            val formatter = SimpleDateFormat("a HH:mm")
            val tz = TimeZone.getTimeZone("GMT$offsetStr:00")
            formatter.timeZone = tz
            // dt is passed as a Long, which DateFormat.format accepts as epoch milliseconds.
            formatter.format(dt)
        } catch (e: Exception) {
            // Any failure yields the placeholder "-:-" rather than propagating.
            e.printStackTrace()
            "-:-"
        }
    }

    /**
     * 时间戳时区偏移量转字符串日期
     */
    private fun getCalendarStrFromTimeMillisMMDD(dt: Long, timezoneOffset: Int): String {
        return try {
            val offsetStr = if (timezoneOffset >= 0) "+$timezoneOffset" else timezoneOffset
            val formatter = SimpleDateFormat("MM/dd")
            val tz = TimeZone.getTimeZone("GMT$offsetStr:00")
            formatter.timeZone = tz
            formatter.format(dt)
        } catch (e: Exception) {
            e.printStackTrace()
            "--"
        }
    }

    ///////////////公共方法////////////////////////////////////////////////////////////////////////////////

    fun getUviUnit(context: Context): String {

        // Bands are half-open: [0,3), [3,6), [6,8), [8,11), and everything else, including
        // negatives and 11 and above, maps to Unit5. For example, 5.9 maps to Unit2. A null uvi
        // gives "".
        return uvi?.let {

            when {
                uvi >= 0 && uvi < 3 -> {
                    context.getString(R.string.Weather_Ultraviolet_Unit1)
                }
                uvi >= 3 && uvi < 6 -> {
                    context.getString(R.string.Weather_Ultraviolet_Unit2)
                }

                uvi >= 6 && uvi < 8 -> {
                    context.getString(R.string.Weather_Ultraviolet_Unit3)
                }
                uvi >= 8 && uvi < 11 -> {
                    context.getString(R.string.Weather_Ultraviolet_Unit4)
                }
                else -> {
                    context.getString(R.string.Weather_Ultraviolet_Unit5)
                }
            }
        } ?: ""
    }

    val tempStr
        get() = "$temp°"

    val showWeekDayResId: Int
        get() {
            // Seconds become milliseconds, and the offset is truncated to whole hours for the GMT
            // ID.
            val timeMillis = dt * 1000
            val timeZone = timezoneOffset.div(3600)
            val weekDaysName = arrayOf(
                R.string.Weather_Date_Sunday,
                R.string.Weather_Date_Monday,
                R.string.Weather_Date_Tuesday,
                R.string.Weather_Date_Wednesday,
                R.string.Weather_Date_Thursday,
                R.string.Weather_Date_Friday,
                R.string.Weather_Date_Saturday
            )
            val offsetStr = if (timeZone >= 0) "+$timeZone" else timeZone
            val curTimeZone = TimeZone.getTimeZone("GMT$offsetStr:00")
            // DAY_OF_WEEK is read after the zone is set, so it reflects the city's day. Its values
            // run from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDaysName.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = timeMillis
                this.timeZone = curTimeZone
            }
            val weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
            return when (weekDayIndex) {
                in 0..6 -> {
                    weekDaysName[weekDayIndex]
                }
                else -> 0
            }
        }

    val maxTempStr
        get() = run {
            // A missing tempMax falls back to 70, shown as "70°" or, when converted, as "21℃".
            if (WeatherConst.weatherUnitF == 0) {
                "${main?.tempMax?.roundToInt() ?: 70}°"
            } else {
                changeFToC((main?.tempMax ?: 70f))
            }
        }

    /**
     * Starts with "/" so it can follow maxTempStr directly, as in "75°/60°".
     */
    val minTempStr
        get() = run {
            if (WeatherConst.weatherUnitF == 0) {
                "/${main?.tempMin?.roundToInt() ?: 70}°"
            } else {
                "/${changeFToC((main?.tempMin ?: 70f))}"
            }
        }

    val onlyMinTempStr
        get() = run {
            if (WeatherConst.weatherUnitF == 0) {
                "${main?.tempMin?.roundToInt() ?: 70}°"
            } else {
                changeFToC((main?.tempMin ?: 70f))
            }
        }

    /**
     * Has no unit; tempStr appends "°".
     */
    val temp
        get() = run {
            if (WeatherConst.weatherUnitF == 0) {
                (main?.temp?.roundToInt() ?: 70).toString()
            } else {
                changeFToCWithoutUnit((main?.temp ?: 70f))
            }
        }

    val rainProbability: String
        get() {
            // pop is a fraction, so 0.35 becomes "35"; null becomes "0".
            return ((pop ?: 0f) * 100).roundToInt().toString()
        }

    @get:DrawableRes
    val resId: Int
        get() {
            // The icon variant follows isNightBackgroundFromNet. A null weather falls back to a
            // fixed drawable.
            return weather?.getResId(isNightBackgroundFromNet) ?: R.drawable.weather_ic_1
        }

    val sunRiseTime: String
        get() {
            return sys?.let { sunSet ->
                if (sunSet.sunrise == 0L) "06:00" else {

                    val sunriseTimeLong = sunSet.sunrise * 1000
                    formatTime(timezoneOffset / 3600, sunriseTimeLong)
                }
            } ?: "--"
        }

    val sunSetTime: String
        get() {
            return sys?.let { sunSet ->
                if (sunSet.sunset == 0L) "18:00" else {
                    val sunsetTimeLong = sunSet.sunset * 1000
                    formatTime(timezoneOffset / 3600, sunsetTimeLong)
                }
            } ?: "--"
        }

    val sunTime: String
        get() {
            return sys?.let {
                if (sys.sunrise != 0L && sys.sunset != 0L) {
                    // The span is computed in seconds. For example, 43500 s gives 12 hours and 300
                    // s left over, shown as "12h 5m". Minutes are not zero-padded, and a span
                    // under an hour shows minutes only.
                    val sunTimeLong = (sys.sunset -
                        sys.sunrise)
                    val sunTimeHour = sunTimeLong / (60 * 60)
                    val sunTimeMinute = (sunTimeLong - (sunTimeHour * 60 * 60)) / 60

                    if (sunTimeHour == 0L) {
                        "${sunTimeMinute}m"
                    } else {
                        "${sunTimeHour}h ${sunTimeMinute}m"
                    }
                } else {
                    "12h 00m"
                }
            } ?: ""
        }

    val visibilityKm: String
        get() = visibility?.let {
            // Metres become kilometres with one decimal, so 10000 becomes "10.0". The decimal
            // separator follows the default locale.
            val visibilityKm = it / 1000
            "%.1f".format(visibilityKm)
        } ?: "-"

    val uviUnitColorInt: Int
        get() {
            // Uses the same half-open bands as getUviUnit; a null uvi gives 0.
            val uviUnitColor = uvi?.let {
                when {
                    uvi >= 0 && uvi < 3 -> {
                        Color.parseColor("#5ABB0E")
                    }
                    uvi >= 3 && uvi < 6 -> {
                        Color.parseColor("#FF9900")
                    }
                    uvi >= 6 && uvi < 8 -> {
                        Color.parseColor("#FD6747")
                    }
                    uvi >= 8 && uvi < 11 -> {
                        Color.parseColor("#F2345C")
                    }
                    else -> {
                        Color.parseColor("#C320C7")
                    }
                }
            } ?: 0
            return uviUnitColor
        }

    val showUvi: String
        get() = uvi?.roundToInt()?.toString() ?: "-"

    /**
     * 时间戳转化成时间
     */
    val currentTime: String
        get() = getCalendarStrFromTimeMillis(dt * 1000, timezoneOffset / 3600)

    /**
     * 时间戳转化化日期
     */
    val currentDate: String
        get() {
            return getCalendarStrFromTimeMillisMMDD(dt * 1000, timezoneOffset / 3600)
        }

    /**
     * showHour is not padded, so 7 becomes "7:00".
     */
    val hourForPush:String get() = "$showHour:00"

    val isNight: Boolean
        get() {
            // Without usable sun data, the local hour decides: hours before 6 or from 18 onward
            // count as night.
            return if (sys == null || sys.sunrise == 0L) {
                // 根据当前小时判断是否是夜晚
                try {
                    val hourOfDay = hourOfDay(timezoneOffset / 3600, dt.times(1000))
                    hourOfDay < 6 || hourOfDay >= 18
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Returns from the getter itself, so a failed hour lookup counts as day.
                    return false
                }
            } else {
                // 判断当前时间是在日出日落之间
                dt !in sys.sunrise..sys.sunset
            }
        }

    /**
     * Unlike maxTempStr, both branches end in "°", because the converter used here omits "℃".
     */
    val maxMelteVanTempStr
        get() = run {
            if (WeatherConst.weatherUnitF == 0) {
                "${main?.tempMax?.roundToInt() ?: 70}°"
            } else {
                "${changeFToCWithoutUnit((main?.tempMax ?: 70f))}°"
            }
        }

    val minMelteVanTempStr
        get() = run {
            if (WeatherConst.weatherUnitF == 0) {
                "${main?.tempMin?.roundToInt() ?: 70}°"
            } else {
                "${changeFToCWithoutUnit((main?.tempMin ?: 70f))}°"
            }
        }

    val tempMelteVan
        get() = run {
            if (WeatherConst.weatherUnitF == 0) {
                "${main?.temp?.roundToInt() ?: 70}°"
            } else {
                "${changeFToCWithoutUnit((main?.temp ?: 70f))}°"
            }
        }

    @get:DrawableRes
    val bigResId: Int
        get() = weather?.getResIdBig(isNightBackgroundFromNet) ?: R.drawable.weather_ic_1

    @get:DrawableRes
    val bgHeadResId: Int
        get() = weather?.getBgHeader(isNightBackgroundFromNet) ?: R.drawable.bg_realistic_weather_1

    @get:ColorRes
    val statusBarColor
        get() = weather?.getStatusColor(isNightBackgroundFromNet) ?: R.color.realistic_weather_1_top

    fun isAbnormalWeather(): Boolean {
        return weather?.let {
            // A null main lowercases to null, which never matches, so the result is false.
            abnormalWeatherType.contains(it.main?.lowercase())
        } ?: false
    }
    val isNightBackgroundFromNet get() = isNight

    /**
     * Stores the offset and derives showHour from dt, passing the offset in whole hours and dt in
     * milliseconds.
     */
    fun setInfo(timezoneOffset: Int) {
        this.timezoneOffset = timezoneOffset
        showHour = hourOfDay(timezoneOffset / 3600, dt.times(1000L))
    }
}
