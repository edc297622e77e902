package app.task

import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.ui.task.TaskActivity

/**
 * kind picks the event: 0 expects a NetworkChangeEvent (TaskActivity's network observer).
 * Left out: the other kind (a Boolean completion result handed to
 * TaskActivity.handleTasksCompletionData): nothing in the tree constructs it, and that member
 * exists nowhere in this version's TaskActivity.
 */
class TaskActivityListener(
    private val activity: TaskActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val activity = activity
        when (kind) {
            0 -> {
                val event = value as NetworkChangeEvent
                // Reload once the network comes back after a failed load
                if (activity.waitingForNetwork) {
                    // The flag is cleared only when the event reports an available network, so a
                    // later reconnect still reloads.
                    if (event.isAvailable) {
                        activity.waitingForNetwork = false
                        activity.loadTaskDataAsync()
                    }
                }
            }
            else -> {}
        }
    }
}
