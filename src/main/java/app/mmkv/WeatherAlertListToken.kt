/*
 * Gson type token that carries the generic type List<WeatherAlert> for deserialization.
 */
package app.mmkv

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.weather.data.WeatherAlert

class WeatherAlertListToken : TypeToken<List<WeatherAlert>>() {
}
