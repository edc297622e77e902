/*
 * Holds the suspended state of getPushNextWeather on MMKVWeatherRepository.Companion. The weathers
 * list and LongRef index are kept between steps, and resuming stores the result before calling the
 * method again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl
import kotlin.jvm.internal.Ref

class PushNextWeatherContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var weathers: ArrayList<Any?>? = null
    var index: Ref.LongRef? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.getPushNextWeather(null, null, this)
    }

}
