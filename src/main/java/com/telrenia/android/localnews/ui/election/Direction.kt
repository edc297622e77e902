package com.telrenia.android.localnews.ui.election

/** The side of the screen a dialog is shown from (ElectionAuthDialog.show). */
// GUESS: the tree holds no body for this; only its call site
enum class Direction {
    BOTTOM
}
