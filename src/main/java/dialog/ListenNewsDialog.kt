package dialog

import android.app.Activity

/** The listen detail's top bar dialog; [onDone] runs once it is closed. */
object ListenNewsDialog {
    // GUESS: the tree holds no body for this; only its call site
    @Suppress("UNUSED_PARAMETER")
    fun show(activity: Activity, onDone: () -> Unit) {
    }
}
