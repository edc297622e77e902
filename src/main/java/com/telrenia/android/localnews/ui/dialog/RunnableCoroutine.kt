/*
 * Runs the given callback directly; PlayAnimCoroutine calls it on the main dispatcher.
 */
package com.telrenia.android.localnews.ui.dialog

class RunnableCoroutine(
    private val callback: Runnable
) {
    fun run() {
        callback.run()
    }
}
