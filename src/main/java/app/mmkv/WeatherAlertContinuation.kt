/*
 * Continuation for getWeatherAlert that keeps only label and result. Resuming calls
 * getWeatherAlert again with 0L, null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class WeatherAlertContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.getWeatherAlert(0L, null, this)
    }
}
