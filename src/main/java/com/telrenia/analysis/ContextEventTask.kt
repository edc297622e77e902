package com.telrenia.analysis

import android.content.Context
import java.util.concurrent.Callable

/**
 * Run (SystemUtils.runSafely) when the user's id changes before the analysis is initialized: the
 * analysis gets the application context and the new id, so the events queued meanwhile carry it.
 */
class ContextEventTask(
    private val manager: AnalysisManager,
    private val context: Context?,
    private val userId: String,
    private val changed: Boolean,
) : Callable<Void> {

    override fun call(): Void? {
        if (manager.context == null && context != null) {
            manager.context = context.applicationContext ?: context
        }
        if (changed) {
            manager.config.userId = userId
        }
        return null
    }
}
