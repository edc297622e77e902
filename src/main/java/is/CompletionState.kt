// kotlinx.coroutines' reading of a coroutine's final state as a Result (recoverResult, internal to
// the library), as coroutines/internal/ContinuationWrapper (a scope coroutine) uses it.
package `is`

/**
 * A final state that ended with an exception (the library's CompletedExceptionally, internal to it
 * and so found here by name) becomes a failure with its cause; any other state is the value.
 */
object CompletionState {
    private val completedExceptionally = Class.forName("kotlinx.coroutines.CompletedExceptionally")
    private val cause = completedExceptionally.getField("cause")

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> recoverResult(state: Any?): Result<T> =
        if (completedExceptionally.isInstance(state)) Result.failure(cause.get(state) as Throwable)
        else Result.success(state as T)
}
