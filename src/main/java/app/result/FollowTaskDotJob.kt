/*
 * Shows the task dot in the binding's content view when run.
 */
package app.result

import app.ui.binding.RecyclerRefreshStubBinding

class FollowTaskDotJob(val holder: RecyclerRefreshStubBinding) {
    fun run() {
        holder.content.taskDot.show()
    }
}
