/*
 * Provides drawable resource ids for the weather and home screens, each copied from R.drawable
 * into a non-final public static int at class initialisation. Names are sorted as strings, so
 * numbered families run 1, 10, 11 through 19, then 2, 20 and so on; look an entry up by its full
 * name rather than by position. Like the other id holders in this package, it has no methods, and
 * callers read the fields directly.
 */
package app.weather;

import com.telrenia.android.localnews.R;

@SuppressWarnings("all")
public final class WeatherDrawableIds {
    /**
     * bg_realistic_weather covers numbers 1 to 14, with _night variants only for 1, 2 and 11;
     * string sorting places bg_realistic_weather_1_night after 14 rather than next to 1.
     */
    public static int bg_realistic_weather_1 = R.drawable.bg_realistic_weather_1;
    public static int bg_realistic_weather_10 = R.drawable.bg_realistic_weather_10;
    public static int bg_realistic_weather_11 = R.drawable.bg_realistic_weather_11;
    public static int bg_realistic_weather_11_night = R.drawable.bg_realistic_weather_11_night;
    public static int bg_realistic_weather_12 = R.drawable.bg_realistic_weather_12;
    public static int bg_realistic_weather_13 = R.drawable.bg_realistic_weather_13;
    public static int bg_realistic_weather_14 = R.drawable.bg_realistic_weather_14;
    public static int bg_realistic_weather_1_night = R.drawable.bg_realistic_weather_1_night;
    public static int bg_realistic_weather_2 = R.drawable.bg_realistic_weather_2;
    public static int bg_realistic_weather_2_night = R.drawable.bg_realistic_weather_2_night;
    public static int bg_realistic_weather_3 = R.drawable.bg_realistic_weather_3;
    public static int bg_realistic_weather_4 = R.drawable.bg_realistic_weather_4;
    public static int bg_realistic_weather_5 = R.drawable.bg_realistic_weather_5;
    public static int bg_realistic_weather_6 = R.drawable.bg_realistic_weather_6;
    public static int bg_realistic_weather_7 = R.drawable.bg_realistic_weather_7;
    public static int bg_realistic_weather_8 = R.drawable.bg_realistic_weather_8;
    public static int bg_realistic_weather_9 = R.drawable.bg_realistic_weather_9;
    /**
     * home_ic_01 to home_ic_06 use two-digit numbers, so unlike the other families here they sort
     * in numeric order.
     */
    public static int home_ic_01 = R.drawable.home_ic_01;
    public static int home_ic_02 = R.drawable.home_ic_02;
    public static int home_ic_03 = R.drawable.home_ic_03;
    public static int home_ic_04 = R.drawable.home_ic_04;
    public static int home_ic_05 = R.drawable.home_ic_05;
    public static int home_ic_06 = R.drawable.home_ic_06;
    /**
     * The ic_ entries are single icons with no shared numbering; ic_arrow_down_1, ic_thermometer_1
     * and ic_warning_2 carry a suffix but have no siblings in this class.
     */
    public static int ic_arrow_down_1 = R.drawable.ic_arrow_down_1;
    public static int ic_leftbar_about = R.drawable.ic_leftbar_about;
    public static int ic_rain_prob = R.drawable.ic_rain_prob;
    public static int ic_raindrop = R.drawable.ic_raindrop;
    public static int ic_sunset_rise = R.drawable.ic_sunset_rise;
    public static int ic_thermometer_1 = R.drawable.ic_thermometer_1;
    public static int ic_ultraviolet = R.drawable.ic_ultraviolet;
    public static int ic_visibility = R.drawable.ic_visibility;
    public static int ic_warning_2 = R.drawable.ic_warning_2;
    /**
     * realistic_weather repeats the bg_realistic_weather set name for name without the bg_ prefix:
     * 1 to 14 plus night variants for 1, 2 and 11.
     */
    public static int realistic_weather_1 = R.drawable.realistic_weather_1;
    public static int realistic_weather_10 = R.drawable.realistic_weather_10;
    public static int realistic_weather_11 = R.drawable.realistic_weather_11;
    public static int realistic_weather_11_night = R.drawable.realistic_weather_11_night;
    public static int realistic_weather_12 = R.drawable.realistic_weather_12;
    public static int realistic_weather_13 = R.drawable.realistic_weather_13;
    public static int realistic_weather_14 = R.drawable.realistic_weather_14;
    public static int realistic_weather_1_night = R.drawable.realistic_weather_1_night;
    public static int realistic_weather_2 = R.drawable.realistic_weather_2;
    public static int realistic_weather_2_night = R.drawable.realistic_weather_2_night;
    public static int realistic_weather_3 = R.drawable.realistic_weather_3;
    public static int realistic_weather_4 = R.drawable.realistic_weather_4;
    public static int realistic_weather_5 = R.drawable.realistic_weather_5;
    public static int realistic_weather_6 = R.drawable.realistic_weather_6;
    public static int realistic_weather_7 = R.drawable.realistic_weather_7;
    public static int realistic_weather_8 = R.drawable.realistic_weather_8;
    public static int realistic_weather_9 = R.drawable.realistic_weather_9;
    /**
     * weather_end and weather_top are single entries outside any numbered family.
     */
    public static int weather_end = R.drawable.weather_end;
    /**
     * weather_ic covers 1 to 29 plus 100, with no ids from 30 to 99. Night variants exist only for
     * 22 and 3, named weather_ic_22_night and weather_ic_3_nigt.
     */
    public static int weather_ic_1 = R.drawable.weather_ic_1;
    public static int weather_ic_10 = R.drawable.weather_ic_10;
    /**
     * Under string order weather_ic_100 sorts between 10 and 11.
     */
    public static int weather_ic_100 = R.drawable.weather_ic_100;
    public static int weather_ic_11 = R.drawable.weather_ic_11;
    public static int weather_ic_12 = R.drawable.weather_ic_12;
    public static int weather_ic_13 = R.drawable.weather_ic_13;
    public static int weather_ic_14 = R.drawable.weather_ic_14;
    public static int weather_ic_15 = R.drawable.weather_ic_15;
    public static int weather_ic_16 = R.drawable.weather_ic_16;
    public static int weather_ic_17 = R.drawable.weather_ic_17;
    public static int weather_ic_18 = R.drawable.weather_ic_18;
    public static int weather_ic_19 = R.drawable.weather_ic_19;
    public static int weather_ic_2 = R.drawable.weather_ic_2;
    public static int weather_ic_20 = R.drawable.weather_ic_20;
    public static int weather_ic_21 = R.drawable.weather_ic_21;
    public static int weather_ic_22 = R.drawable.weather_ic_22;
    public static int weather_ic_22_night = R.drawable.weather_ic_22_night;
    public static int weather_ic_23 = R.drawable.weather_ic_23;
    public static int weather_ic_24 = R.drawable.weather_ic_24;
    public static int weather_ic_25 = R.drawable.weather_ic_25;
    public static int weather_ic_26 = R.drawable.weather_ic_26;
    public static int weather_ic_27 = R.drawable.weather_ic_27;
    public static int weather_ic_28 = R.drawable.weather_ic_28;
    public static int weather_ic_29 = R.drawable.weather_ic_29;
    public static int weather_ic_3 = R.drawable.weather_ic_3;
    public static int weather_ic_3_nigt = R.drawable.weather_ic_3_nigt;
    public static int weather_ic_4 = R.drawable.weather_ic_4;
    public static int weather_ic_5 = R.drawable.weather_ic_5;
    public static int weather_ic_6 = R.drawable.weather_ic_6;
    public static int weather_ic_7 = R.drawable.weather_ic_7;
    public static int weather_ic_8 = R.drawable.weather_ic_8;
    public static int weather_ic_9 = R.drawable.weather_ic_9;
    public static int weather_top = R.drawable.weather_top;
}
