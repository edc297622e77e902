/*
 * Holds the Mutex named cache and the WeatherReq for updateReqCache while it is suspended. On
 * resume it stores the result and hands itself back to updateReqCache with a null request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import com.telrenia.android.localnews.weather.req.WeatherReq
import gp.ResultContinuationImpl as ContinuationImpl

class UpdateReqCacheContinuation(
    val repository: MMKVWeatherRepository.Companion,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var cache: kotlinx.coroutines.sync.Mutex? = null
    var req: WeatherReq? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.updateReqCache(null, this)
    }
}
