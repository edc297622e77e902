package coroutines.internal

import `is`.a0_2
import `is`.a_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ContinuationWrapper<T>(
    val continuation: Continuation<T>,
    context: CoroutineContext
) : a_2<T>(context, true), CoroutineStackFrame {

    final override fun Q(): Boolean = true
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    /**
     * Resumes through DispatchedResumer, after intercepting the continuation.
     */
    override fun w(state: Any?) {
        DispatchedResumer.resume(continuation.intercepted(), a0_2.a(state), null)
    }

    /**
     * Resumes the wrapped continuation directly in this call.
     */
    override fun x(state: Any?) {
        continuation.resumeWith(a0_2.a(state))
    }
}
