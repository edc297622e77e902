/*
 * Provides nine view id resources from R.id, each held in a non-final public static int set when
 * the class is initialised.
 */
package app.weather;

import com.telrenia.android.localnews.R;

@SuppressWarnings("all")
public final class WeatherViewIds {
    public static int card_color = R.id.card_color;
    public static int color_unit = R.id.color_unit;
    public static int desc = R.id.desc;
    public static int icon = R.id.icon;
    public static int index_name = R.id.index_name;
    public static int index_tip = R.id.index_tip;
    public static int name = R.id.name;
    public static int qa_icon = R.id.qa_icon;
    public static int unit = R.id.unit;
}
