package tasks

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Posted by NewsTimeLineContentFragment.showContent on the loading view it inflates (kind 1), once
 * that view is attached.
 * GUESS: the tree holds no body for this; only its call site. Kind 1 plays the loading view's
 * motion to its end, where MotionStateListener (set beside it) holds it.
 */
class ViewRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) (view as MotionLayout).transitionToEnd()
    }
}
