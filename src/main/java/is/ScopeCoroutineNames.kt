// Scrambled names of kotlinx.coroutines' AbstractCoroutine (a_2) and of the completion-state
// reading that turns a coroutine's final state into a Result (a0_2.a, recoverResult), as
// coroutines/internal/ContinuationWrapper (a scope coroutine) uses them. a_2 takes the context and
// initParentJob (active is true) and hands three protected members on under the names its
// subclass overrides: Q (isScopedCoroutine), w (afterCompletion) and x (afterResume, which calls
// afterCompletion unless overridden, as in the library).
@file:OptIn(InternalCoroutinesApi::class)

package `is`

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

abstract class a_2<T>(context: CoroutineContext, initParentJob: Boolean) :
    AbstractCoroutine<T>(context, initParentJob, true) {

    protected open fun Q(): Boolean = false

    protected open fun w(state: Any?) {}

    protected open fun x(state: Any?) = w(state)

    final override val isScopedCoroutine: Boolean
        get() = Q()

    final override fun afterCompletion(state: Any?) = w(state)

    final override fun afterResume(state: Any?) = x(state)
}

/**
 * A final state that ended with an exception (the library's CompletedExceptionally, internal to it
 * and so found here by name) becomes a failure with its cause; any other state is the value.
 */
object a0_2 {
    private val completedExceptionally = Class.forName("kotlinx.coroutines.CompletedExceptionally")
    private val cause = completedExceptionally.getField("cause")

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> a(state: Any?): Result<T> =
        if (completedExceptionally.isInstance(state)) Result.failure(cause.get(state) as Throwable)
        else Result.success(state as T)
}
