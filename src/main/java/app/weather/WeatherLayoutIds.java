/*
 * Provides two layout resource ids copied from R.layout at class initialisation.
 */
package app.weather;

import com.telrenia.android.localnews.R;

@SuppressWarnings("all")
public final class WeatherLayoutIds {
    public static int item_weather = R.layout.item_weather;
    public static int weather_index_tip = R.layout.weather_index_tip;
}
