package app.compat

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Edge-to-edge drawing of a dialog's window (CustomReportDialogFragment, API 30 and up): the
 * content is laid out behind the system bars and the keyboard, and the root's insets listener
 * (app.dialog.InsetsConsumer) keeps it clear of them.
 */
fun enableEdgeToEdge(window: Window) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

/** Undoes [enableEdgeToEdge]: the window fits the system bars again. */
fun disableEdgeToEdge(window: Window) {
    WindowCompat.setDecorFitsSystemWindows(window, true)
}
