/*
 * Suspend lambda that receives a NewsApi and requests media categories from it. invoke casts its
 * first argument to NewsApi, creates a bound copy and starts it. invokeSuspend returns either the
 * API result directly or the suspension marker, and after a resume it returns the delivered value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import app.api.NewsApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import gp.ResultSuspendLambda as SuspendLambda

class NewsMediaCategoryFromNetRet(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    var scope: Any? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = NewsMediaCategoryFromNetRet(2, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as NewsApi, p2 as Continuation<*>) as NewsMediaCategoryFromNetRet)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var value: Any?
        when (label) {
            0 -> {
                // Rethrows a failure passed in at start; invoke always passes success.
                o.getOrThrow()
                val api = scope as NewsApi
                // Updated before the call so that the resume lands in state 1.
                label = 1
                value = api.getMediaCategories(this)
                if (value == coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> {
                value = o.getOrThrow()
            }
            else -> {
                // Any label other than 0 or 1 means the lambda was resumed before it was started.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return value
    }
}
