package com.telrenia.android.localnews.ui.election

class ForcedNewsFlowErrorLogger {

    /**
     * Returns normally for any throwable and never rethrows it.
     */
    fun log(throwable: Throwable) {
        // the message is read but not used
        throwable.message
    }
}
