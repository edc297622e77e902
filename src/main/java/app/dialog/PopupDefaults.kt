/*
 * Subclasses PopupWindow only to hold a zero-valued default constant.
 */
package app.dialog

import android.widget.PopupWindow

class PopupDefaults : PopupWindow() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
