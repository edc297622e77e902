/*
 * Suspend lambda that takes a NewsApi and asks it for weather background images. create binds the
 * api to a new instance, and invoke starts that instance with a success of Unit. invokeSuspend
 * then moves from state 0, which sends the request, to state 1, which returns the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import app.api.NewsApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import gp.ResultSuspendLambda as SuspendLambda

class RequestWeatherBackgroundRet(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    var scope: Any? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = RequestWeatherBackgroundRet(2, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as NewsApi, p2 as Continuation<*>) as RequestWeatherBackgroundRet)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var value: Any?
        when (label) {
            0 -> {
                // A failed start result is rethrown before any request is made.
                o.getOrThrow()
                val api = scope as NewsApi
                // Without this step a resume would reach state 0 and send the request again.
                label = 1
                value = api.getWeatherBackgroundImages(this)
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
