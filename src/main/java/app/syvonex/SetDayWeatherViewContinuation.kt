/*
 * Continuation for helper.s that holds the weather info, remote views and two integers across
 * suspensions.
 */
package app.syvonex

import android.widget.RemoteViews
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlin.coroutines.Continuation
import gp.ResultContinuationImpl as ContinuationImpl

class SetDayWeatherViewContinuation(val helper: NewsMelteVanHelper, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var weatherInfo: WeatherInfo? = null
    var remoteViews: RemoteViews? = null
    var intValue1: Int = 0
    var intValue2: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val res = result.getOrNull()

        this.result = res
        this.label = label or Int.MIN_VALUE

        // Resuming re-enters s with this object as the last argument and returns whatever s
        // returns, including another suspension marker. The stored result holds failures as null.
        return helper.s(null, null, 0, false, null, 0, 0, 0, 0, 0, 0, 0, this)
    }
}
