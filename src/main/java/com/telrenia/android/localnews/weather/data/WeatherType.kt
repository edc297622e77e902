/*
 * Maps a weather condition string to the colour, header background, small and large icons, and
 * localized label the weather screens show for it, and answers two yes/no questions about it.
 * Every lookup reads only description and matches it exactly and case-sensitively, so an unknown,
 * differently cased, empty or null value always falls to each table's else branch. getStatusColor,
 * getBgHeader and getResIdBig group the keys the same way, so a key given numbered entry N in one
 * gets entry N in the other two. getResId uses its own weather_ic set, and getMainDesc resolves
 * text through the Context it is given. No state is kept, so calls can come in any order.
 */
package com.telrenia.android.localnews.weather.data

import android.content.Context
import app.weather.WeatherColorIds
import app.weather.WeatherDrawableIds
import app.weather.WeatherStringIds

/**
 * Only description affects any result here. id defaults to 0 and, like main, takes part only in
 * the generated equals, hashCode, copy and toString. Two instances with the same description
 * therefore render the same but compare unequal if their id or main differ.
 */
data class WeatherType(
    val id: Int = 0,
    val main: String?,
    val description: String?,
) {
    /**
     * Returns the WeatherColorIds constant for the top colour of the current condition. isNight
     * changes the result for clear, mostly_clear, partly_cloudy, showers, intermittent_clouds,
     * hazy_sunshine, hot, cold, fog, rain_light, mostly_cloudy_to_showers and the default; every
     * other key returns one value for day and night.
     */
    fun getStatusColor(isNight: Boolean): Int {
        // Kotlin's when on a String? compares with equals, so null matches no branch and lands in
        // else. Example: "showers" gives realistic_weather_9_top at night and
        // realistic_weather_6_top by day. "Showers" with a capital S matches nothing and gets the
        // clear-sky colour. Each branch keeps the same numbered entry as the matching key in
        // getBgHeader and getResIdBig, and a key added here must also be added there to stay
        // consistent.
        return when (description) {
            "clear" -> if (isNight) WeatherColorIds.realistic_weather_1_night_top else WeatherColorIds.realistic_weather_1_top
            "mostly_clear" -> if (isNight) WeatherColorIds.realistic_weather_2_night_top else WeatherColorIds.realistic_weather_2_top
            "partly_cloudy" -> if (isNight) WeatherColorIds.realistic_weather_2_night_top else WeatherColorIds.realistic_weather_2_top
            "cloudy" -> WeatherColorIds.realistic_weather_3_top
            "mostly_cloudy" -> WeatherColorIds.realistic_weather_4_top
            "rain" -> WeatherColorIds.realistic_weather_5_top
            "showers" -> if (isNight) WeatherColorIds.realistic_weather_9_top else WeatherColorIds.realistic_weather_6_top
            "tstorm" -> WeatherColorIds.realistic_weather_7_top
            "intermittent_clouds" -> if (isNight) WeatherColorIds.realistic_weather_2_night_top else WeatherColorIds.realistic_weather_2_top
            "hazy_sunshine" -> if (isNight) WeatherColorIds.realistic_weather_2_night_top else WeatherColorIds.realistic_weather_2_top
            "mostly_cloudy_to_flurries" -> WeatherColorIds.realistic_weather_4_top
            "partly_sunny_to_flurries" -> WeatherColorIds.realistic_weather_4_top
            "dreary" -> WeatherColorIds.realistic_weather_4_top
            "snow" -> WeatherColorIds.realistic_weather_8_top
            "rain_and_snow" -> WeatherColorIds.realistic_weather_5_top
            "flurries" -> WeatherColorIds.realistic_weather_8_top
            "partly_sunny_to_showers" -> WeatherColorIds.realistic_weather_5_top
            "ice_pellets_light" -> WeatherColorIds.realistic_weather_14_top
            "dust" -> WeatherColorIds.realistic_weather_13_top
            "sand" -> WeatherColorIds.realistic_weather_13_top
            "ash" -> WeatherColorIds.realistic_weather_13_top
            "windy" -> WeatherColorIds.realistic_weather_3_top
            "hot" -> if (isNight) WeatherColorIds.realistic_weather_1_night_top else WeatherColorIds.realistic_weather_1_top
            "cold" -> if (isNight) WeatherColorIds.realistic_weather_1_night_top else WeatherColorIds.realistic_weather_1_top
            "fog" -> if (isNight) WeatherColorIds.realistic_weather_11_top_night else WeatherColorIds.realistic_weather_11_top
            "snow_light" -> WeatherColorIds.realistic_weather_8_top
            "ice_pellets" -> WeatherColorIds.realistic_weather_14_top
            "rain_light" -> if (isNight) WeatherColorIds.realistic_weather_9_top else WeatherColorIds.realistic_weather_6_top
            "freezing_rain_light" -> WeatherColorIds.realistic_weather_5_top
            "mostly_cloudy_to_showers" -> if (isNight) WeatherColorIds.realistic_weather_9_top else WeatherColorIds.realistic_weather_6_top
            "freezing_rain" -> WeatherColorIds.realistic_weather_5_top
            "snow_heavy" -> WeatherColorIds.realistic_weather_8_top
            "partly_sunny_to_storms" -> WeatherColorIds.realistic_weather_4_top
            "drizzle" -> WeatherColorIds.realistic_weather_5_top
            "ice_pellets_heavy" -> WeatherColorIds.realistic_weather_14_top
            "mostly_cloudy_to_storms" -> WeatherColorIds.realistic_weather_4_top
            "mostly_cloudy_to_snow" -> WeatherColorIds.realistic_weather_4_top
            "tornado" -> WeatherColorIds.realistic_weather_10_top
            "partly_sunny" -> WeatherColorIds.realistic_weather_3_top
            "ice" -> WeatherColorIds.realistic_weather_8_top
            "freezing_rain_heavy" -> WeatherColorIds.realistic_weather_5_top
            "squall" -> WeatherColorIds.realistic_weather_14_top
            "freezing_drizzle" -> WeatherColorIds.realistic_weather_5_top
            "rain_heavy" -> WeatherColorIds.realistic_weather_5_top
            "fog_light" -> WeatherColorIds.realistic_weather_12_top
            else -> if (isNight) WeatherColorIds.realistic_weather_1_night_top else WeatherColorIds.realistic_weather_1_top
        }
    }

    /**
     * Returns the WeatherDrawableIds background for the header, with the same keys, the same
     * numbering and the same day/night split as getStatusColor. Callers that pair a header image
     * with its status colour get a matching pair only while both tables assign the same number to
     * each key.
     */
    fun getBgHeader(isNight: Boolean): Int {
        // Example: "fog" gives bg_realistic_weather_11_night when isNight is true and
        // bg_realistic_weather_11 otherwise, just as getStatusColor gives
        // realistic_weather_11_top_night or realistic_weather_11_top. Keys such as "tstorm" or
        // "tornado" ignore isNight and always return one drawable. An unrecognised or null
        // description returns the clear day or night background.
        return when (description) {
            "clear" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_1_night else WeatherDrawableIds.bg_realistic_weather_1
            "mostly_clear" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_2_night else WeatherDrawableIds.bg_realistic_weather_2
            "partly_cloudy" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_2_night else WeatherDrawableIds.bg_realistic_weather_2
            "cloudy" -> WeatherDrawableIds.bg_realistic_weather_3
            "mostly_cloudy" -> WeatherDrawableIds.bg_realistic_weather_4
            "rain" -> WeatherDrawableIds.bg_realistic_weather_5
            "showers" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_9 else WeatherDrawableIds.bg_realistic_weather_6
            "tstorm" -> WeatherDrawableIds.bg_realistic_weather_7
            "intermittent_clouds" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_2_night else WeatherDrawableIds.bg_realistic_weather_2
            "hazy_sunshine" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_2_night else WeatherDrawableIds.bg_realistic_weather_2
            "mostly_cloudy_to_flurries" -> WeatherDrawableIds.bg_realistic_weather_4
            "partly_sunny_to_flurries" -> WeatherDrawableIds.bg_realistic_weather_4
            "dreary" -> WeatherDrawableIds.bg_realistic_weather_4
            "snow" -> WeatherDrawableIds.bg_realistic_weather_8
            "rain_and_snow" -> WeatherDrawableIds.bg_realistic_weather_5
            "flurries" -> WeatherDrawableIds.bg_realistic_weather_8
            "partly_sunny_to_showers" -> WeatherDrawableIds.bg_realistic_weather_5
            "ice_pellets_light" -> WeatherDrawableIds.bg_realistic_weather_14
            "dust" -> WeatherDrawableIds.bg_realistic_weather_13
            "sand" -> WeatherDrawableIds.bg_realistic_weather_13
            "ash" -> WeatherDrawableIds.bg_realistic_weather_13
            "windy" -> WeatherDrawableIds.bg_realistic_weather_3
            "hot" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_1_night else WeatherDrawableIds.bg_realistic_weather_1
            "cold" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_1_night else WeatherDrawableIds.bg_realistic_weather_1
            "fog" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_11_night else WeatherDrawableIds.bg_realistic_weather_11
            "snow_light" -> WeatherDrawableIds.bg_realistic_weather_8
            "ice_pellets" -> WeatherDrawableIds.bg_realistic_weather_14
            "rain_light" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_9 else WeatherDrawableIds.bg_realistic_weather_6
            "freezing_rain_light" -> WeatherDrawableIds.bg_realistic_weather_5
            "mostly_cloudy_to_showers" -> if (isNight) WeatherDrawableIds.bg_realistic_weather_9 else WeatherDrawableIds.bg_realistic_weather_6
            "freezing_rain" -> WeatherDrawableIds.bg_realistic_weather_5
            "snow_heavy" -> WeatherDrawableIds.bg_realistic_weather_8
            "partly_sunny_to_storms" -> WeatherDrawableIds.bg_realistic_weather_4
            "drizzle" -> WeatherDrawableIds.bg_realistic_weather_5
            "ice_pellets_heavy" -> WeatherDrawableIds.bg_realistic_weather_14
            "mostly_cloudy_to_storms" -> WeatherDrawableIds.bg_realistic_weather_4
            "mostly_cloudy_to_snow" -> WeatherDrawableIds.bg_realistic_weather_4
            "tornado" -> WeatherDrawableIds.bg_realistic_weather_10
            "partly_sunny" -> WeatherDrawableIds.bg_realistic_weather_3
            "ice" -> WeatherDrawableIds.bg_realistic_weather_8
            "freezing_rain_heavy" -> WeatherDrawableIds.bg_realistic_weather_5
            "squall" -> WeatherDrawableIds.bg_realistic_weather_14
            "freezing_drizzle" -> WeatherDrawableIds.bg_realistic_weather_5
            "rain_heavy" -> WeatherDrawableIds.bg_realistic_weather_5
            "fog_light" -> WeatherDrawableIds.bg_realistic_weather_12
            else -> if (isNight) WeatherDrawableIds.bg_realistic_weather_1_night else WeatherDrawableIds.bg_realistic_weather_1
        }
    }

    /**
     * Returns the small icon from the weather_ic set, which is split more finely than the shared
     * numbering above. For example, "snow_light", "snow" and "snow_heavy" get weather_ic_17, 18
     * and 19 here, but share realistic_weather_8 in getResIdBig. The day/night rules also differ:
     * "intermittent_clouds" ignores isNight here but not in the other tables.
     */
    fun getResId(isNight: Boolean): Int {
        // Both branches of "partly_cloudy" return weather_ic_23, so isNight has no effect on that
        // key. Example: "rain_light" with isNight true returns weather_ic_3_nigt, and "rain"
        // returns weather_ic_4 whatever isNight is. The default is weather_ic_9 at night and
        // weather_ic_1 by day, the same icons "clear", "hot" and "cold" get.
        return when (description) {
            "clear" -> if (isNight) WeatherDrawableIds.weather_ic_9 else WeatherDrawableIds.weather_ic_1
            "mostly_clear" -> if (isNight) WeatherDrawableIds.weather_ic_10 else WeatherDrawableIds.weather_ic_2
            "partly_cloudy" -> if (isNight) WeatherDrawableIds.weather_ic_23 else WeatherDrawableIds.weather_ic_23
            "cloudy" -> WeatherDrawableIds.weather_ic_24
            "mostly_cloudy" -> WeatherDrawableIds.weather_ic_25
            "rain" -> WeatherDrawableIds.weather_ic_4
            "showers" -> if (isNight) WeatherDrawableIds.weather_ic_3_nigt else WeatherDrawableIds.weather_ic_3
            "tstorm" -> WeatherDrawableIds.weather_ic_16
            "intermittent_clouds" -> WeatherDrawableIds.weather_ic_23
            "hazy_sunshine" -> if (isNight) WeatherDrawableIds.weather_ic_10 else WeatherDrawableIds.weather_ic_2
            "mostly_cloudy_to_flurries" -> WeatherDrawableIds.weather_ic_25
            "partly_sunny_to_flurries" -> WeatherDrawableIds.weather_ic_25
            "dreary" -> WeatherDrawableIds.weather_ic_25
            "snow" -> WeatherDrawableIds.weather_ic_18
            "rain_and_snow" -> WeatherDrawableIds.weather_ic_7
            "flurries" -> WeatherDrawableIds.weather_ic_20
            "partly_sunny_to_showers" -> WeatherDrawableIds.weather_ic_4
            "ice_pellets_light" -> WeatherDrawableIds.weather_ic_13
            "dust" -> WeatherDrawableIds.weather_ic_28
            "sand" -> WeatherDrawableIds.weather_ic_28
            "ash" -> WeatherDrawableIds.weather_ic_28
            "windy" -> WeatherDrawableIds.weather_ic_24
            "hot" -> if (isNight) WeatherDrawableIds.weather_ic_9 else WeatherDrawableIds.weather_ic_1
            "cold" -> if (isNight) WeatherDrawableIds.weather_ic_9 else WeatherDrawableIds.weather_ic_1
            "fog" -> if (isNight) WeatherDrawableIds.weather_ic_22_night else WeatherDrawableIds.weather_ic_22
            "snow_light" -> WeatherDrawableIds.weather_ic_17
            "ice_pellets" -> WeatherDrawableIds.weather_ic_14
            "rain_light" -> if (isNight) WeatherDrawableIds.weather_ic_3_nigt else WeatherDrawableIds.weather_ic_3
            "freezing_rain_light" -> WeatherDrawableIds.weather_ic_6
            "mostly_cloudy_to_showers" -> if (isNight) WeatherDrawableIds.weather_ic_3_nigt else WeatherDrawableIds.weather_ic_3
            "freezing_rain" -> WeatherDrawableIds.weather_ic_7
            "snow_heavy" -> WeatherDrawableIds.weather_ic_19
            "partly_sunny_to_storms" -> WeatherDrawableIds.weather_ic_25
            "drizzle" -> WeatherDrawableIds.weather_ic_11
            "ice_pellets_heavy" -> WeatherDrawableIds.weather_ic_15
            "mostly_cloudy_to_storms" -> WeatherDrawableIds.weather_ic_25
            "mostly_cloudy_to_snow" -> WeatherDrawableIds.weather_ic_25
            "tornado" -> WeatherDrawableIds.weather_ic_26
            "partly_sunny" -> WeatherDrawableIds.weather_ic_24
            "ice" -> WeatherDrawableIds.weather_ic_18
            "freezing_rain_heavy" -> WeatherDrawableIds.weather_ic_8
            "squall" -> WeatherDrawableIds.weather_ic_27
            "freezing_drizzle" -> WeatherDrawableIds.weather_ic_12
            "rain_heavy" -> WeatherDrawableIds.weather_ic_5
            "fog_light" -> WeatherDrawableIds.weather_ic_21
            else -> if (isNight) WeatherDrawableIds.weather_ic_9 else WeatherDrawableIds.weather_ic_1
        }
    }

    /**
     * Returns the large drawable for the condition, with the same keys, the same numbered entries
     * and the same isNight handling as getBgHeader. The only difference is that the names carry no
     * bg_ prefix. For example, "dust", "sand" and "ash" all return realistic_weather_13 here and
     * bg_realistic_weather_13 there.
     */
    fun getResIdBig(isNight: Boolean): Int {
        // Example: "squall", "ice_pellets", "ice_pellets_light" and "ice_pellets_heavy" all return
        // realistic_weather_14, whatever isNight is. "clear" with isNight true returns
        // realistic_weather_1_night, and so does any unknown description at night, so a caller
        // cannot tell a real clear sky from an unrecognised key by this result alone.
        return when (description) {
            "clear" -> if (isNight) WeatherDrawableIds.realistic_weather_1_night else WeatherDrawableIds.realistic_weather_1
            "mostly_clear" -> if (isNight) WeatherDrawableIds.realistic_weather_2_night else WeatherDrawableIds.realistic_weather_2
            "partly_cloudy" -> if (isNight) WeatherDrawableIds.realistic_weather_2_night else WeatherDrawableIds.realistic_weather_2
            "cloudy" -> WeatherDrawableIds.realistic_weather_3
            "mostly_cloudy" -> WeatherDrawableIds.realistic_weather_4
            "rain" -> WeatherDrawableIds.realistic_weather_5
            "showers" -> if (isNight) WeatherDrawableIds.realistic_weather_9 else WeatherDrawableIds.realistic_weather_6
            "tstorm" -> WeatherDrawableIds.realistic_weather_7
            "intermittent_clouds" -> if (isNight) WeatherDrawableIds.realistic_weather_2_night else WeatherDrawableIds.realistic_weather_2
            "hazy_sunshine" -> if (isNight) WeatherDrawableIds.realistic_weather_2_night else WeatherDrawableIds.realistic_weather_2
            "mostly_cloudy_to_flurries" -> WeatherDrawableIds.realistic_weather_4
            "partly_sunny_to_flurries" -> WeatherDrawableIds.realistic_weather_4
            "dreary" -> WeatherDrawableIds.realistic_weather_4
            "snow" -> WeatherDrawableIds.realistic_weather_8
            "rain_and_snow" -> WeatherDrawableIds.realistic_weather_5
            "flurries" -> WeatherDrawableIds.realistic_weather_8
            "partly_sunny_to_showers" -> WeatherDrawableIds.realistic_weather_5
            "ice_pellets_light" -> WeatherDrawableIds.realistic_weather_14
            "dust" -> WeatherDrawableIds.realistic_weather_13
            "sand" -> WeatherDrawableIds.realistic_weather_13
            "ash" -> WeatherDrawableIds.realistic_weather_13
            "windy" -> WeatherDrawableIds.realistic_weather_3
            "hot" -> if (isNight) WeatherDrawableIds.realistic_weather_1_night else WeatherDrawableIds.realistic_weather_1
            "cold" -> if (isNight) WeatherDrawableIds.realistic_weather_1_night else WeatherDrawableIds.realistic_weather_1
            "fog" -> if (isNight) WeatherDrawableIds.realistic_weather_11_night else WeatherDrawableIds.realistic_weather_11
            "snow_light" -> WeatherDrawableIds.realistic_weather_8
            "ice_pellets" -> WeatherDrawableIds.realistic_weather_14
            "rain_light" -> if (isNight) WeatherDrawableIds.realistic_weather_9 else WeatherDrawableIds.realistic_weather_6
            "freezing_rain_light" -> WeatherDrawableIds.realistic_weather_5
            "mostly_cloudy_to_showers" -> if (isNight) WeatherDrawableIds.realistic_weather_9 else WeatherDrawableIds.realistic_weather_6
            "freezing_rain" -> WeatherDrawableIds.realistic_weather_5
            "snow_heavy" -> WeatherDrawableIds.realistic_weather_8
            "partly_sunny_to_storms" -> WeatherDrawableIds.realistic_weather_4
            "drizzle" -> WeatherDrawableIds.realistic_weather_5
            "ice_pellets_heavy" -> WeatherDrawableIds.realistic_weather_14
            "mostly_cloudy_to_storms" -> WeatherDrawableIds.realistic_weather_4
            "mostly_cloudy_to_snow" -> WeatherDrawableIds.realistic_weather_4
            "tornado" -> WeatherDrawableIds.realistic_weather_10
            "partly_sunny" -> WeatherDrawableIds.realistic_weather_3
            "ice" -> WeatherDrawableIds.realistic_weather_8
            "freezing_rain_heavy" -> WeatherDrawableIds.realistic_weather_5
            "squall" -> WeatherDrawableIds.realistic_weather_14
            "freezing_drizzle" -> WeatherDrawableIds.realistic_weather_5
            "rain_heavy" -> WeatherDrawableIds.realistic_weather_5
            "fog_light" -> WeatherDrawableIds.realistic_weather_12
            else -> if (isNight) WeatherDrawableIds.realistic_weather_1_night else WeatherDrawableIds.realistic_weather_1
        }
    }

    /**
     * Returns the display label by passing a WeatherStringIds resource id to Context.getString, so
     * the text follows the device's current locale. isNight is not taken into account, so day and
     * night conditions share one label. It covers the same keys as the drawable tables, with
     * ice_pellets_heavy listed earlier in the order. Unknown or null descriptions get the
     * Weather_Clear text, just as the image tables fall back to clear.
     */
    fun getMainDesc(context: Context): String {
        // Some keys share a visual but not a label. For example, "snow" and "ice" both use
        // realistic_weather_8, yet they return Weather_Snow and Weather_Frigid here. Renaming a
        // key in the image tables therefore also needs the same change in this table, or the label
        // silently reverts to Weather_Clear while the image still shows the condition.
        return when (description) {
            "clear" -> context.getString(WeatherStringIds.Weather_Clear)
            "mostly_clear" -> context.getString(WeatherStringIds.Weather_Mostly)
            "partly_cloudy" -> context.getString(WeatherStringIds.Weather_Partly)
            "cloudy" -> context.getString(WeatherStringIds.Weather_Cloudy)
            "mostly_cloudy" -> context.getString(WeatherStringIds.Weather_Mostly_Cloudy)
            "rain" -> context.getString(WeatherStringIds.Weather_Rain)
            "showers" -> context.getString(WeatherStringIds.Weather_Showers)
            "tstorm" -> context.getString(WeatherStringIds.Weather_Storm)
            "intermittent_clouds" -> context.getString(WeatherStringIds.Weather_IntermittentClouds)
            "hazy_sunshine" -> context.getString(WeatherStringIds.Weather_HazySunshine)
            "mostly_cloudy_to_flurries" -> context.getString(WeatherStringIds.Weather_MostlyCloudyFlurries)
            "partly_sunny_to_flurries" -> context.getString(WeatherStringIds.Weather_PartlySunnyFlurries)
            "dreary" -> context.getString(WeatherStringIds.Weather_Dreary)
            "snow" -> context.getString(WeatherStringIds.Weather_Snow)
            "rain_and_snow" -> context.getString(WeatherStringIds.Weather_RainandSnow)
            "flurries" -> context.getString(WeatherStringIds.Weather_Flurries)
            "partly_sunny_to_showers" -> context.getString(WeatherStringIds.Weather_PartlySunnyRain)
            "ice_pellets_light" -> context.getString(WeatherStringIds.Weather_Light_Ice)
            "ice_pellets_heavy" -> context.getString(WeatherStringIds.Weather_Pellets)
            "dust" -> context.getString(WeatherStringIds.Weather_Dust)
            "sand" -> context.getString(WeatherStringIds.Weather_Sand)
            "ash" -> context.getString(WeatherStringIds.Weather_Ash)
            "windy" -> context.getString(WeatherStringIds.Weather_Windy)
            "hot" -> context.getString(WeatherStringIds.Weather_Hot)
            "cold" -> context.getString(WeatherStringIds.Weather_Cold)
            "fog" -> context.getString(WeatherStringIds.Weather_Fog)
            "snow_light" -> context.getString(WeatherStringIds.Weather_Light_Snow)
            "ice_pellets" -> context.getString(WeatherStringIds.Weather_Ice)
            "rain_light" -> context.getString(WeatherStringIds.Weather_Light)
            "freezing_rain_light" -> context.getString(WeatherStringIds.Weather_Light_Rain)
            "mostly_cloudy_to_showers" -> context.getString(WeatherStringIds.Weather_MostlyCloudyRain)
            "freezing_rain" -> context.getString(WeatherStringIds.Weather_Freezing)
            "snow_heavy" -> context.getString(WeatherStringIds.Weather_Heavy_Snow)
            "partly_sunny_to_storms" -> context.getString(WeatherStringIds.Weather_PartlySunnyStorms)
            "drizzle" -> context.getString(WeatherStringIds.Weather_Drops)
            "mostly_cloudy_to_storms" -> context.getString(WeatherStringIds.Weather_MostlyCloudyStorms)
            "mostly_cloudy_to_snow" -> context.getString(WeatherStringIds.Weather_MostlyCloudySnow)
            "tornado" -> context.getString(WeatherStringIds.Weather_Tornado)
            "partly_sunny" -> context.getString(WeatherStringIds.Weather_PartlySunny)
            "ice" -> context.getString(WeatherStringIds.Weather_Frigid)
            "freezing_rain_heavy" -> context.getString(WeatherStringIds.Weather_Heavy)
            "squall" -> context.getString(WeatherStringIds.Weather_Squall)
            "freezing_drizzle" -> context.getString(WeatherStringIds.Weather_Pieces)
            "rain_heavy" -> context.getString(WeatherStringIds.Weather_Substantial)
            "fog_light" -> context.getString(WeatherStringIds.Weather_Light_Fog)
            else -> context.getString(WeatherStringIds.Weather_Clear)
        }
    }

    /**
     * True only for the exact strings "clear" and "cloudy". Null, any other key and any other
     * casing give false. This list is kept apart from the tables above, so adding a key there does
     * not change this result.
     */
    fun backgroundOnlyDay(): Boolean {
        return description == "clear" || description == "cloudy"
    }

    /**
     * True for 13 exact keys, which include the freezing rain and drizzle variants, "squall" and
     * "rain_and_snow". "tstorm", "partly_sunny_to_storms", the snow-only keys, any unknown string
     * and null all give false. The set is kept separately from the drawable tables, so it does not
     * follow their grouping. For example, "rain_and_snow" is true here and uses
     * realistic_weather_5 there, while "partly_sunny_to_storms" is false here.
     */
    fun isRainDay(): Boolean {
        return when (description) {
            "rain_light", "rain_heavy", "rain", "showers", "mostly_cloudy_to_showers" -> true
            "drizzle", "partly_sunny_to_showers", "freezing_rain_heavy" -> true
            "freezing_rain_light", "freezing_drizzle", "freezing_rain" -> true
            "squall", "rain_and_snow" -> true
            else -> false
        }
    }
}
