package com.telrenia.android.localnews.ui.election

private class NewsFlowErrorLogger {

    /**
     * Returns normally for any throwable and never rethrows it.
     */
    fun log(throwable: Throwable) {
        // the message is read but not used
        throwable.message
    }
}
