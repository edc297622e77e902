package app.util2

import tasks.TaskUtils

/**
 * Runs onEnd once the delay task it is added to has completed (NewsCoroutines.runAfterDelay).
 */
class NewsListFetchSuspend(private val onEnd: () -> Unit) : TaskUtils.Continuation<Unit> {
    override fun then(task: TaskUtils.Task) {
        onEnd.invoke()
    }
}
