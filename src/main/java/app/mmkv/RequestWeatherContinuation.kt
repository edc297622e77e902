/*
 * Keeps the WeatherReq, a temp value and the cityId of requestWeather across suspensions. On
 * resume it saves the result and calls requestWeather again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import com.telrenia.android.localnews.weather.req.WeatherReq
import gp.ResultContinuationImpl as ContinuationImpl

class RequestWeatherContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var req: WeatherReq? = null
    var temp: Any? = null
    var cityId: String? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        // Sets the sign bit over the unchanged state number.
        label = label or Integer.MIN_VALUE
        return repository.requestWeather(null, null, null, null, null, this)
    }
}
