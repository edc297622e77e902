package rl

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The VIP screen's restore-subscription dialog. */
class BillingDialog : DialogFragment() {
    // GUESS: the tree holds no body for this; only its call site.
    fun show(manager: FragmentManager) {
        show(manager, "BillingDialog")
    }
}
