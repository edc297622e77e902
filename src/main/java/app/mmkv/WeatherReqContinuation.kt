/*
 * Keeps cityKey, lang, lat, lon and the cache Mutex of getWeatherReq between suspension points.
 * Resuming records the result and calls getWeatherReq back with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class WeatherReqContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var cityKey: String? = null
    var lang: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var cache: kotlinx.coroutines.sync.Mutex? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.getWeatherReq(null, null, null, null, this)
    }
}
