/*
 * Attaches a LayoutGlobalListener, given this watcher, to contentView's view tree at construction,
 * and holds an optional (Int, Boolean) callback.
 */
package app.util2

import android.view.View

class LayoutWatcher (val contentView: View) {

    var listener: ((Int, Boolean) -> Unit)? = null

    val layoutListener = LayoutGlobalListener(this).also {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(it)
    }

}
