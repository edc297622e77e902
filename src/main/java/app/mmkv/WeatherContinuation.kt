/*
 * Continuation for getWeather that holds just label and result. Resuming saves the result and
 * calls getWeather again with five nulls and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class WeatherContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.getWeather(null, null, null, null, null, this)
    }
}
