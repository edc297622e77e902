/*
 * Gson type token that keeps the List<WeatherAlert> type despite generic type erasure.
 */
package app.mmkv

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.weather.data.WeatherAlert

class WeatherAlertListTypeToken : TypeToken<List<WeatherAlert>>()
