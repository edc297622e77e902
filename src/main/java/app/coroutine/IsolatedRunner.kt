/*
 * Runs suspend blocks under a priority claim kept by the controller. A newcomer cancels and joins
 * a weaker job under a mutex. The cancellation carries this runner, so runIsolated swallows only
 * its own.
 */
package app.coroutine
import kotlinx.coroutines.sync.Mutex

import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job

class IsolatedRunner(@Suppress("UNUSED_PARAMETER") reserved: Int) {
    val controller = RunnerController(this, replaceable = true)

    suspend fun runIsolated(priority: Int, block: suspend () -> Unit) {
        try {
            coroutineScope(IsolatedBlock(this, priority, block, null))
        } catch (e: CancelledRunnerException) {
            if (e.runner !== this) {
                throw e
            }
        }
    }

    class CancelledRunnerException(val runner: IsolatedRunner) : CancellationException("Cancelled isolated runner")

    class RunnerController(
        val runner: IsolatedRunner,
        val replaceable: Boolean
    ) {
        var activePriority: Int = 0
        var activeJob: Job? = null
        val mutex: Mutex = Mutex()

        suspend fun tryAcquire(priority: Int, job: Job): Boolean {
            mutex.lock()
            try {
                val previousJob = activeJob
                // A running job is only replaced by a higher priority, or by the same one when replaceable.
                if (previousJob != null && previousJob.isActive) {
                    val previousPriority = activePriority
                    // For example, with active 5: a new 3 is refused, a new 5 wins only when
                    // replaceable, and a new 7 wins.
                    if (previousPriority >= priority && (previousPriority != priority || !replaceable)) {
                        return false
                    }
                }
                previousJob?.cancel(CancelledRunnerException(runner))
                // The join happens while the mutex is held, so the old job finishes before the new
                // one is recorded, and rival callers wait.
                previousJob?.join()
                activeJob = job
                activePriority = priority
                return true
            } finally {
                mutex.unlock(null)
            }
        }

        suspend fun switchJob(owner: Job) {
            mutex.lock()
            try {
                // The identity check stops a job that was already replaced from clearing its
                // successor.
                if (owner === activeJob) {
                    activeJob = null
                }
            } finally {
                mutex.unlock(null)
            }
        }
    }
}
