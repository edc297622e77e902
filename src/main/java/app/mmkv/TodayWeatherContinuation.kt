/*
 * Saves time, weathers and cachedWeathers for the single-argument getTodayWeather overload. Once a
 * result arrives, it calls that overload again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class TodayWeatherContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var time: Long = 0
    var weathers: ArrayList<Any?>? = null
    var cachedWeathers: ArrayList<Any?>? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        // The state number is kept in the low bits.
        label = label or Integer.MIN_VALUE
        return repository.getTodayWeather(null, this)
    }
}
