/*
 * Ties a coroutine Job to a lifecycle: on pause it starts the job if it is not active, and on
 * destroy it cancels it.
 */
package app.util2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

class JobCancelObserver(private val job: Job) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                // isActive is also false once the job has finished or been cancelled, and start()
                // then does nothing.
                if (!job.isActive) {
                    job.start()
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                job.cancel()
            }

            else -> {}
        }
    }
}
