package com.telrenia.android.localnews.ui.push

/** Called when the election schedule's lock-screen card is tapped, before the screen closes. */
object CustomMsgNotificationFactory {
    // GUESS: the tree holds no body for this; only its call site (nothing in the tree receives a
    // click confirmation, so it does nothing)
    fun sendClickConfirmReceiver() {}
}
