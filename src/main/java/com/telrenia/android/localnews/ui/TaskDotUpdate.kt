/*
 * Lets MainActivity update the task dot held in its binding's content.
 */
package com.telrenia.android.localnews.ui

import app.ui.binding.MainActivityBinding

internal fun MainActivity.taskDotUpdate(binding: MainActivityBinding) {
    binding.content.taskDot.update()
}
