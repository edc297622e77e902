/*
 * Starts the fragment's animator sets one after another, 100 ms apart. After the size-th set it
 * waits 600 ms and runs the optional callback on the main thread.
 */
package com.telrenia.android.localnews.ui.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PlayAnimCoroutine(
    private val fragment: RateDialogFragment,
    private val size: Int,
    private val callback: Runnable?
) {
    suspend fun run() {
        fragment.run {
        var i = 0
            for (it in animatorSets.value) {
                withContext(Dispatchers.Main) { AnimatorStartCoroutine(it).run() }

                // Stops without running the callback as soon as the fragment is no longer visible.
                if (!isVisible) {
                    return
                }

                delay(100)
                // i counts started sets from 0, so with size 5 this check passes after the fifth
                // set, when i is 4.
                if (i >= size - 1) {
                    finish()
                    return
                }

                i++
            }
        }
    }

    private suspend fun finish() {
        callback ?: return
        delay(600)
        withContext(Dispatchers.Main) { RunnableCoroutine(callback).run() }
    }
}
