/*
 * Holds the suspended state of MMKVWeatherRepository.Companion.getCurrentWeather. On resume it
 * stores the result and calls that method again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class CurrentWeatherContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        // Sets the sign bit of label; the state number stays in the low bits.
        label = label or Integer.MIN_VALUE
        return repository.getCurrentWeather(null, null, null, null, null, this)
    }
}
