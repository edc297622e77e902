package coroutines.internal

import ep.c_2
import fp.d_2
import gp.e_2
import `is`.a0_2
import `is`.a_2
import kotlin.coroutines.CoroutineContext

open class ContinuationWrapper<T>(
    val continuation: c_2<T>,
    context: CoroutineContext
) : a_2<T>(context, true), e_2 {

    final override fun Q(): Boolean = true
    final override val callerFrame: e_2?
        get() = continuation as? e_2

    /**
     * Resumes through DispatchedResumer, after passing the continuation through d_2.b.
     */
    override fun w(state: Any?) {
        DispatchedResumer.resume(d_2.b(continuation), a0_2.a(state), null)
    }

    /**
     * Resumes the wrapped continuation directly in this call.
     */
    override fun x(state: Any?) {
        continuation.resumeWith(a0_2.a(state))
    }
}
