package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The background (IO) coroutine dispatcher under the names these callers use. */
object DispatcherPool {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    val background: CoroutineDispatcher
        get() = Dispatchers.IO
}
