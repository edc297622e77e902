/*
 * Exposes styleable resources for three attribute sets: each int[] field is the attribute array
 * from R.styleable, and each int field is an index into that array, used when reading values from
 * a TypedArray.
 */
package app.weather;

import com.telrenia.android.localnews.R;

@SuppressWarnings("all")
public final class WeatherStyleableIds {
    public static int[] DayWeatherView = R.styleable.DayWeatherView;
    public static int DayWeatherView_day_rtl = R.styleable.DayWeatherView_day_rtl;
    public static int[] HourWeatherView = R.styleable.HourWeatherView;
    public static int HourWeatherView_hour_rtl = R.styleable.HourWeatherView_hour_rtl;
    /**
     * WeatherItem has five attribute indices: desc, icon, index, tip and unit.
     */
    public static int[] WeatherItem = R.styleable.WeatherItem;
    public static int WeatherItem_desc = R.styleable.WeatherItem_desc;
    public static int WeatherItem_icon = R.styleable.WeatherItem_icon;
    public static int WeatherItem_index = R.styleable.WeatherItem_index;
    public static int WeatherItem_tip = R.styleable.WeatherItem_tip;
    public static int WeatherItem_unit = R.styleable.WeatherItem_unit;
}
