/*
 * Keeps isRefresh and cityId for getWeatherBackground across a suspension. On resume it saves the
 * result and calls the method again with null, false and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class WeatherBackgroundContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var isRefresh: Boolean = false
    var cityId: String? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.getWeatherBackground(null, false, this)
    }
}
