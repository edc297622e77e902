/*
 * Continuation for requestWeatherBackground that saves no locals beyond label and result. Resuming
 * calls that method again with itself as its only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class RequestWeatherBackgroundContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.requestWeatherBackground(this)
    }

}
