/*
 * Gson type token for List<WeatherReq> that keeps the element type at runtime.
 */
package app.mmkv

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.weather.req.WeatherReq

class WeatherReqListToken : TypeToken<List<WeatherReq>>()
