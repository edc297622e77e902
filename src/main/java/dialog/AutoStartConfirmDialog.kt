package dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The permission screen's dialog that asks whether auto-start was turned on. */
class AutoStartConfirmDialog : DialogFragment() {
    // GUESS: the tree holds no body for this; only its call site (shown under the given tag).
    fun showDialog(manager: FragmentManager, tag: String) {
        show(manager, tag)
    }
}
