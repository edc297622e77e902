/*
 * Keeps the city and alerts values of requestWeatherAlert while it is suspended. invokeSuspend
 * saves the resumed result, sets the sign bit of label and calls requestWeatherAlert again with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import com.telrenia.android.localnews.model.City
import gp.ResultContinuationImpl as ContinuationImpl

class RequestWeatherAlertContinuation(
    val repository: MMKVWeatherRepository.Companion, completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var city: City? = null
    var alerts: Any? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.requestWeatherAlert(null, this)
    }
}
