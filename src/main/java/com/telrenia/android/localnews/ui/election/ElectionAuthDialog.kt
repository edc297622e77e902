package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.FragmentActivity

/** The dialog the election discuss tab's empty view opens from its action. */
class ElectionAuthDialog {
    // GUESS: the tree holds no body for this; only its call site
    fun show(activity: FragmentActivity, direction: Direction) {
    }
}
