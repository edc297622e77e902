/*
 * Provides color resource ids for the weather screens, each copied from R.color into a public
 * static int when the class is initialised. Because the fields are not final they are not
 * compile-time constants, so they cannot serve as switch case labels and any code may reassign
 * them.
 */
package app.weather;

import com.telrenia.android.localnews.R;

@SuppressWarnings("all")
public final class WeatherColorIds {
    /**
     * aqi_1 to aqi_5 are five numbered steps; aqi_stroke stands apart from that sequence.
     */
    public static int aqi_1 = R.color.aqi_1;
    public static int aqi_2 = R.color.aqi_2;
    public static int aqi_3 = R.color.aqi_3;
    public static int aqi_4 = R.color.aqi_4;
    public static int aqi_5 = R.color.aqi_5;
    public static int aqi_stroke = R.color.aqi_stroke;
    /**
     * day_temp_start and day_temp_end form a named start and end pair, listed end first because
     * entries are sorted by name.
     */
    public static int day_temp_end = R.color.day_temp_end;
    public static int day_temp_start = R.color.day_temp_start;
    /**
     * The three hour_ entries are a line color and a top and bottom shadow.
     */
    public static int hour_line_color = R.color.hour_line_color;
    public static int hour_weather_bottom_shadow = R.color.hour_weather_bottom_shadow;
    public static int hour_weather_top_shadow = R.color.hour_weather_top_shadow;
    /**
     * The realistic_weather entries come in top and bottom pairs for numbers 1 to 14, listed in
     * string order, so 10 to 14 come before 1. Night pairs exist only for 1, 2 and 11, and their
     * spelling differs: 1 and 2 put night before top or bottom, while 11 puts it after.
     */
    public static int realistic_weather_10_bottom = R.color.realistic_weather_10_bottom;
    public static int realistic_weather_10_top = R.color.realistic_weather_10_top;
    public static int realistic_weather_11_bottom = R.color.realistic_weather_11_bottom;
    public static int realistic_weather_11_bottom_night = R.color.realistic_weather_11_bottom_night;
    public static int realistic_weather_11_top = R.color.realistic_weather_11_top;
    public static int realistic_weather_11_top_night = R.color.realistic_weather_11_top_night;
    public static int realistic_weather_12_bottom = R.color.realistic_weather_12_bottom;
    public static int realistic_weather_12_top = R.color.realistic_weather_12_top;
    public static int realistic_weather_13_bottom = R.color.realistic_weather_13_bottom;
    public static int realistic_weather_13_top = R.color.realistic_weather_13_top;
    public static int realistic_weather_14_bottom = R.color.realistic_weather_14_bottom;
    public static int realistic_weather_14_top = R.color.realistic_weather_14_top;
    public static int realistic_weather_1_bottom = R.color.realistic_weather_1_bottom;
    public static int realistic_weather_1_night_bottom = R.color.realistic_weather_1_night_bottom;
    public static int realistic_weather_1_night_top = R.color.realistic_weather_1_night_top;
    public static int realistic_weather_1_top = R.color.realistic_weather_1_top;
    public static int realistic_weather_2_bottom = R.color.realistic_weather_2_bottom;
    public static int realistic_weather_2_night_bottom = R.color.realistic_weather_2_night_bottom;
    public static int realistic_weather_2_night_top = R.color.realistic_weather_2_night_top;
    public static int realistic_weather_2_top = R.color.realistic_weather_2_top;
    public static int realistic_weather_3_bottom = R.color.realistic_weather_3_bottom;
    public static int realistic_weather_3_top = R.color.realistic_weather_3_top;
    public static int realistic_weather_4_bottom = R.color.realistic_weather_4_bottom;
    public static int realistic_weather_4_top = R.color.realistic_weather_4_top;
    public static int realistic_weather_5_bottom = R.color.realistic_weather_5_bottom;
    public static int realistic_weather_5_top = R.color.realistic_weather_5_top;
    public static int realistic_weather_6_bottom = R.color.realistic_weather_6_bottom;
    public static int realistic_weather_6_top = R.color.realistic_weather_6_top;
    public static int realistic_weather_7_bottom = R.color.realistic_weather_7_bottom;
    public static int realistic_weather_7_top = R.color.realistic_weather_7_top;
    public static int realistic_weather_8_bottom = R.color.realistic_weather_8_bottom;
    public static int realistic_weather_8_top = R.color.realistic_weather_8_top;
    public static int realistic_weather_9_bottom = R.color.realistic_weather_9_bottom;
    public static int realistic_weather_9_top = R.color.realistic_weather_9_top;
}
