/*
 * Starts the held AnimatorSet; PlayAnimCoroutine invokes it on Dispatchers.Main.
 */
package com.telrenia.android.localnews.ui.dialog

import android.animation.AnimatorSet

class AnimatorStartCoroutine(
    private val set: AnimatorSet
) {
    fun run() {
        set.start()
    }
}
