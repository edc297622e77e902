// kotlin.coroutines.jvm.internal.ContinuationImpl and SuspendLambda (both internal to the stdlib,
// so Kotlin can neither import nor alias them) in the form the compiler-made continuations and
// lambdas under app/ write them: invokeSuspend takes the Result itself. Their files import them
// under the stdlib's names (import gp.ResultContinuationImpl as ContinuationImpl). What the body
// returns, unless it suspends again, resumes the completion; a throw resumes it with the failure.
// The files that override invokeSuspend(Any?) take gp.ContinuationImpl instead.
package gp

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionBase

abstract class ResultContinuationImpl(completion: Continuation<*>?) : Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion!!.context

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    /** A new instance running on [completion] with [value] as its receiver (lambdas only, as in the stdlib). */
    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}

/** The stdlib's SuspendLambda: a continuation that is also a function of [arity] arguments. */
abstract class ResultSuspendLambda(override val arity: Int, completion: Continuation<*>?) :
    ResultContinuationImpl(completion), FunctionBase<Any?>
