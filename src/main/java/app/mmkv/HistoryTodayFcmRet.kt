/*
 * A two-argument suspend lambda that takes a NewsApi and fetches today's history news through it,
 * passing an empty parameter map. invoke builds a fresh copy bound to the api and runs it through
 * a two-state machine: state 0 sends the request and state 1 returns the resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import app.api.NewsApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import gp.ResultSuspendLambda as SuspendLambda

class HistoryTodayFcmRet(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    var scope: Any? = null
    var label: Int = 0

    /**
     * Each call makes a new instance, so one lambda object can be invoked many times without the
     * calls sharing a label.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = HistoryTodayFcmRet(2, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as NewsApi, p2 as Continuation<*>) as HistoryTodayFcmRet)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var value: Any?
        when (label) {
            0 -> {
                o.getOrThrow()
                val api = scope as NewsApi
                val paramMap = HashMap<String, Int>()
                // Set before the call so that a resume after suspension enters state 1 rather than
                // repeating the request.
                label = 1
                value = api.getHistoryTodayNews(paramMap, this)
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
