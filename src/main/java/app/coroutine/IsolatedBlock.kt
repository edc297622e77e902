package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/**
 * The body IsolatedRunner.runIsolated runs in its own scope: the scope's job takes the runner's
 * slot at [priority] (or is refused), runs [block], and gives the slot back.
 */
// GUESS: the tree holds no body for this; only its call site (IsolatedRunner.runIsolated)
class IsolatedBlock(
    val runner: IsolatedRunner,
    val priority: Int,
    val block: suspend () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val job = scope.coroutineContext[Job] ?: return
        if (!runner.controller.tryAcquire(priority, job)) {
            return
        }
        try {
            block()
        } finally {
            runner.controller.switchJob(job)
        }
    }
}
