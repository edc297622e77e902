package app.util2

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * The watcher's global layout listener: after each layout it measures how much of the window the
 * soft keyboard covers and tells the watcher's listener (keyboard height, shown) when it opens or
 * closes.
 */
class LayoutGlobalListener(private val watcher: LayoutWatcher) : ViewTreeObserver.OnGlobalLayoutListener {

    private var keyboardShown = false

    override fun onGlobalLayout() {
        val view = watcher.contentView
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val rootHeight = view.rootView.height
        val covered = rootHeight - visible.bottom
        // Less than a sixth of the window covered is a system bar, not the keyboard.
        val shown = rootHeight > 0 && covered > rootHeight / 6
        if (shown != keyboardShown) {
            keyboardShown = shown
            watcher.listener?.invoke(if (shown) covered else 0, shown)
        }
    }
}
