/*
 * Runs as a scoped coroutine that reports its final state back to a wrapped continuation.
 * afterCompletion recovers the result and resumes DispatchedResumer on the intercepted
 * continuation, while afterResume resumes the raw continuation directly, with no dispatch.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines.internal

import `is`.CompletionState
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ContinuationWrapper<T>(
    val continuation: Continuation<T>,
    context: CoroutineContext
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {

    final override val isScopedCoroutine: Boolean
        get() = true
    /**
     * Stack walking continues into the wrapped continuation when that continuation is itself a
     * frame.
     */
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    /**
     * Resumes through DispatchedResumer, after intercepting the continuation.
     */
    override fun afterCompletion(state: Any?) {
        DispatchedResumer.resume(continuation.intercepted(), CompletionState.recoverResult(state), null)
    }

    override fun afterResume(state: Any?) {
        continuation.resumeWith(CompletionState.recoverResult(state))
    }
}
