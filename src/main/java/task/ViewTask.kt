package task

import android.app.Activity
import android.view.View

/** Posted on a view with a delay by the news detail screen (kind 3, when the like/share bar hides). */
class ViewTask(
    private val activity: Activity,
    private val view: View,
    private val kind: Int
) : Runnable {
    override fun run() {
        // GUESS: the tree holds no body for this; only its call site
    }
}
