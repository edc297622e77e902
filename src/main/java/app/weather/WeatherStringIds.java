/*
 * Provides string resource ids for the weather screens, each copied from R.string into a non-final
 * public static int at class initialisation. Entries are sorted by name with upper case before
 * lower case, which is why weather_Day_Title and weather_Hour_Title come last. Several features
 * use a set of base name, _Tip and _Unit, for example air pressure and visibility, while others
 * have only some of these.
 */
package app.weather;

import com.telrenia.android.localnews.R;

@SuppressWarnings("all")
public final class WeatherStringIds {
    /**
     * Weather_Air_Pressure_Unit is one of the few unit strings here, the others being
     * Weather_Visibility_Unit and the five Ultraviolet units.
     */
    public static int Weather_Air_Pressure = R.string.Weather_Air_Pressure;
    public static int Weather_Air_Pressure_Tip = R.string.Weather_Air_Pressure_Tip;
    public static int Weather_Air_Pressure_Unit = R.string.Weather_Air_Pressure_Unit;
    /**
     * The five Aqi level strings are sorted by name; nothing in this class pairs them with the
     * five aqi colors in WeatherColorIds or fixes an order among them.
     */
    public static int Weather_Aqi = R.string.Weather_Aqi;
    public static int Weather_Aqi_Middle = R.string.Weather_Aqi_Middle;
    public static int Weather_Aqi_Normal = R.string.Weather_Aqi_Normal;
    public static int Weather_Aqi_Poor = R.string.Weather_Aqi_Poor;
    public static int Weather_Aqi_Very_Poor = R.string.Weather_Aqi_Very_Poor;
    public static int Weather_Aqi_Well = R.string.Weather_Aqi_Well;
    public static int Weather_Ash = R.string.Weather_Ash;
    public static int Weather_Clear = R.string.Weather_Clear;
    public static int Weather_Cloudy = R.string.Weather_Cloudy;
    public static int Weather_Cold = R.string.Weather_Cold;
    /**
     * The date strings cover all seven weekdays plus Now, Today and Tomorrow; the weekdays appear
     * alphabetically, Friday first, not in calendar order.
     */
    public static int Weather_Date_Friday = R.string.Weather_Date_Friday;
    public static int Weather_Date_Monday = R.string.Weather_Date_Monday;
    public static int Weather_Date_Now = R.string.Weather_Date_Now;
    public static int Weather_Date_Saturday = R.string.Weather_Date_Saturday;
    public static int Weather_Date_Sunday = R.string.Weather_Date_Sunday;
    public static int Weather_Date_Thursday = R.string.Weather_Date_Thursday;
    public static int Weather_Date_Today = R.string.Weather_Date_Today;
    public static int Weather_Date_Tomorrow = R.string.Weather_Date_Tomorrow;
    public static int Weather_Date_Tuesday = R.string.Weather_Date_Tuesday;
    public static int Weather_Date_Wednesday = R.string.Weather_Date_Wednesday;
    /**
     * Dew point and humidity index each have a name and a _Tip but no _Unit; plain
     * Weather_Humidity has neither.
     */
    public static int Weather_Dew_Point = R.string.Weather_Dew_Point;
    public static int Weather_Dew_Point_Tip = R.string.Weather_Dew_Point_Tip;
    public static int Weather_Dreary = R.string.Weather_Dreary;
    public static int Weather_Drops = R.string.Weather_Drops;
    public static int Weather_Dust = R.string.Weather_Dust;
    /**
     * The eight compass points N, NE, E, SE, S, SW, W and NW are spread through the list by name,
     * with E here and W near the end, so code mapping a bearing to one must refer to each by name.
     */
    public static int Weather_E = R.string.Weather_E;
    public static int Weather_Flurries = R.string.Weather_Flurries;
    public static int Weather_Fog = R.string.Weather_Fog;
    public static int Weather_Freezing = R.string.Weather_Freezing;
    public static int Weather_Frigid = R.string.Weather_Frigid;
    public static int Weather_HazySunshine = R.string.Weather_HazySunshine;
    public static int Weather_Heavy = R.string.Weather_Heavy;
    public static int Weather_Heavy_Snow = R.string.Weather_Heavy_Snow;
    public static int Weather_Hot = R.string.Weather_Hot;
    public static int Weather_Humidity = R.string.Weather_Humidity;
    public static int Weather_Humidity_Index = R.string.Weather_Humidity_Index;
    public static int Weather_Humidity_Index_Tip = R.string.Weather_Humidity_Index_Tip;
    public static int Weather_Ice = R.string.Weather_Ice;
    public static int Weather_IntermittentClouds = R.string.Weather_IntermittentClouds;
    /**
     * Words such as Light, Heavy, Mostly and Partly are kept as separate entries alongside
     * combined phrases like Weather_Light_Rain and Weather_MostlyCloudyRain.
     */
    public static int Weather_Light = R.string.Weather_Light;
    public static int Weather_Light_Fog = R.string.Weather_Light_Fog;
    public static int Weather_Light_Ice = R.string.Weather_Light_Ice;
    public static int Weather_Light_Rain = R.string.Weather_Light_Rain;
    public static int Weather_Light_Snow = R.string.Weather_Light_Snow;
    public static int Weather_Mostly = R.string.Weather_Mostly;
    public static int Weather_MostlyCloudyFlurries = R.string.Weather_MostlyCloudyFlurries;
    public static int Weather_MostlyCloudyRain = R.string.Weather_MostlyCloudyRain;
    public static int Weather_MostlyCloudySnow = R.string.Weather_MostlyCloudySnow;
    public static int Weather_MostlyCloudyStorms = R.string.Weather_MostlyCloudyStorms;
    public static int Weather_Mostly_Cloudy = R.string.Weather_Mostly_Cloudy;
    public static int Weather_N = R.string.Weather_N;
    public static int Weather_NE = R.string.Weather_NE;
    public static int Weather_NW = R.string.Weather_NW;
    public static int Weather_Partly = R.string.Weather_Partly;
    public static int Weather_PartlySunny = R.string.Weather_PartlySunny;
    public static int Weather_PartlySunnyFlurries = R.string.Weather_PartlySunnyFlurries;
    public static int Weather_PartlySunnyRain = R.string.Weather_PartlySunnyRain;
    public static int Weather_PartlySunnyStorms = R.string.Weather_PartlySunnyStorms;
    public static int Weather_Pellets = R.string.Weather_Pellets;
    public static int Weather_Pieces = R.string.Weather_Pieces;
    /**
     * Rain appears as Weather_Rain, Weather_Rain_Day and Weather_Rain_Fall, the last with its own
     * tip.
     */
    public static int Weather_Precipitation = R.string.Weather_Precipitation;
    public static int Weather_Rain = R.string.Weather_Rain;
    public static int Weather_Rain_Day = R.string.Weather_Rain_Day;
    public static int Weather_Rain_Fall = R.string.Weather_Rain_Fall;
    public static int Weather_Rain_Fall_Tip = R.string.Weather_Rain_Fall_Tip;
    public static int Weather_RainandSnow = R.string.Weather_RainandSnow;
    public static int Weather_S = R.string.Weather_S;
    public static int Weather_SE = R.string.Weather_SE;
    public static int Weather_SW = R.string.Weather_SW;
    public static int Weather_Sand = R.string.Weather_Sand;
    /**
     * Weather_Seven_Day and Weather_Seven_Min share a prefix but are distinct ids.
     */
    public static int Weather_Seven_Day = R.string.Weather_Seven_Day;
    public static int Weather_Seven_Min = R.string.Weather_Seven_Min;
    public static int Weather_Showers = R.string.Weather_Showers;
    public static int Weather_Snow = R.string.Weather_Snow;
    public static int Weather_Squall = R.string.Weather_Squall;
    public static int Weather_Storm = R.string.Weather_Storm;
    public static int Weather_Substantial = R.string.Weather_Substantial;
    /**
     * Sun rise and sun set have separate entries, plus Weather_Sun_Time.
     */
    public static int Weather_Sun_Rise = R.string.Weather_Sun_Rise;
    public static int Weather_Sun_Set = R.string.Weather_Sun_Set;
    public static int Weather_Sun_Time = R.string.Weather_Sun_Time;
    public static int Weather_Tornado = R.string.Weather_Tornado;
    /**
     * Ultraviolet has a name, a tip and five numbered units, Unit1 to Unit5, rather than a single
     * _Unit.
     */
    public static int Weather_Ultraviolet = R.string.Weather_Ultraviolet;
    public static int Weather_Ultraviolet_Tip = R.string.Weather_Ultraviolet_Tip;
    public static int Weather_Ultraviolet_Unit1 = R.string.Weather_Ultraviolet_Unit1;
    public static int Weather_Ultraviolet_Unit2 = R.string.Weather_Ultraviolet_Unit2;
    public static int Weather_Ultraviolet_Unit3 = R.string.Weather_Ultraviolet_Unit3;
    public static int Weather_Ultraviolet_Unit4 = R.string.Weather_Ultraviolet_Unit4;
    public static int Weather_Ultraviolet_Unit5 = R.string.Weather_Ultraviolet_Unit5;
    public static int Weather_Visibility = R.string.Weather_Visibility;
    public static int Weather_Visibility_Tip = R.string.Weather_Visibility_Tip;
    public static int Weather_Visibility_Unit = R.string.Weather_Visibility_Unit;
    public static int Weather_W = R.string.Weather_W;
    /**
     * Wind has two description strings, Weather_Winds_Desc and Weather_Winds_Degree_Desc.
     */
    public static int Weather_Winds_Degree_Desc = R.string.Weather_Winds_Degree_Desc;
    public static int Weather_Winds_Desc = R.string.Weather_Winds_Desc;
    public static int Weather_Windy = R.string.Weather_Windy;
    /**
     * weather_Day_Title and weather_Hour_Title begin with a lower-case w, unlike every other entry
     * here.
     */
    public static int weather_Day_Title = R.string.weather_Day_Title;
    public static int weather_Hour_Title = R.string.weather_Hour_Title;
}
