package app.dialog

import android.view.View
import android.view.WindowInsets

/**
 * The root's insets listener of an edge-to-edge dialog (CustomReportDialogFragment on API 30 and
 * up, where the window no longer resizes for the keyboard): the root is padded at the bottom by
 * the keyboard or, when it is hidden, the navigation bar, and the insets stop there.
 */
class InsetsConsumer : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val ime = insets.getInsets(WindowInsets.Type.ime()).bottom
        val bars = insets.getInsets(WindowInsets.Type.systemBars())
        view.setPadding(view.paddingLeft, bars.top, view.paddingRight, maxOf(ime, bars.bottom))
        return WindowInsets.CONSUMED
    }
}
