/*
 * Launches block lazily in this scope as a job tied to lifecycle. A JobCancelObserver holding the
 * job is registered on lifecycle, and when the job completes, its cause is passed to ActionLambda
 * with the lifecycle and that observer.
 */
package app.util2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope as LifecycleCoroutineScopeImpl
import app.mycontent.ActionLambda
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

fun LifecycleCoroutineScopeImpl.launchWithLifecycle(lifecycle: Lifecycle, block: suspend () -> Unit) {
    // With LAZY, the job does not run until something starts it.
    val job = launch(start = CoroutineStart.LAZY) { LaunchWhenPausedJob(block).run() }
    val observer = JobCancelObserver(job)
    lifecycle.addObserver(observer)
    job.invokeOnCompletion { ActionLambda(2, lifecycle, observer)(it) }
}
