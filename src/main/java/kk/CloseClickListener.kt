package kk

import android.view.View
import app.push4.BasePushActivity

/**
 * The tap outside the lock-screen push card, set when the push config's closePopWindow is 1.
 * GUESS: the tree holds no body for this; only its call site: it closes the screen.
 */
class CloseClickListener(private val activity: BasePushActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.cancelNotificationAndFinish()
    }
}
