package com.telrenia.analysis

import android.content.Context
import settings.AnalysisSettings

/**
 * Starts the app's own analytics from the splash on the first interactive boot (SplashInitCoroutine).
 * GUESS: no body is in the tree; it is the start-up initialisation BackgroundInitCoroutine runs
 * (AnalysisManager.init with the user's language).
 */
object AnalysisInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        AnalysisManager.init(context, AnalysisSettings.get())
    }
}
