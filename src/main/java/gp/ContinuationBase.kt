// The resume step of gp.ContinuationImpl (kotlin.coroutines.jvm.internal.ContinuationImpl under its
// scrambled name), written in Kotlin because only Kotlin can implement Continuation.resumeWith(Result):
// the resumed value goes on raw (the value, or the failure marker a compiled body checks), and what
// the body returns, unless it suspends again, resumes the completion.
package gp

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class ContinuationBase(completion: Continuation<*>?) : Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion!!.context

    protected abstract fun resumeRaw(raw: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val raw = result.exceptionOrNull()?.let { ContinuationImpl.failure(it) } ?: result.getOrNull()
        val outcome = try {
            val value = resumeRaw(raw)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
