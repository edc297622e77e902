/*
 * Captures the same type as WeatherReqListToken: a Gson token for List<WeatherReq>.
 */
package app.mmkv

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.weather.req.WeatherReq

class WeatherReqListTypeToken : TypeToken<List<WeatherReq>>()
