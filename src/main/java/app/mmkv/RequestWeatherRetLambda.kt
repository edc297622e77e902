/*
 * Suspend lambda that captures a WeatherReq and, given a NewsApi, fetches the weather detail for
 * it. create copies req into each new instance, so every invocation sends the same request.
 * invokeSuspend returns the API result at once or the suspension marker; after a resume it returns
 * the delivered value or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import app.api.NewsApi
import com.telrenia.android.localnews.weather.req.WeatherReq
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import gp.ResultSuspendLambda as SuspendLambda

class RequestWeatherRetLambda(
    val req: WeatherReq,
    completion: Continuation<in RequestWeatherRetLambda>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var scope: Any? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Passing req on keeps the request in the copies that invoke makes.
        val lambda = RequestWeatherRetLambda(req, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as NewsApi, p2 as Continuation<*>) as RequestWeatherRetLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var value: Any?
        when (label) {
            0 -> {
                o.getOrThrow()
                val api = scope as NewsApi
                // Set first so that a resume goes to state 1 instead of sending a second request.
                label = 1
                value = api.getWeatherDetail(req, this)
                if (value == coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> {
                value = o.getOrThrow()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return value
    }
}
