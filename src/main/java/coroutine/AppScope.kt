package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application-wide scope for work started outside any screen (job services, receivers).
 * SupervisorJob keeps one failed launch from cancelling the others.
 */
object AppScope {
    val global: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val scope: CoroutineScope
        get() = global
}
