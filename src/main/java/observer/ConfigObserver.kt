package observer

import com.telrenia.analysis.BaseEvent

/**
 * The analysis SDK's configuration event that the splash hands to AnalysisManager.dispatchEvent at
 * each launch (app/splash/SplashInitCoroutine); dispatchEvent drops a null event.
 */
object ConfigObserver {
    // GUESS: the tree holds no body for this; only its call site
    @JvmStatic
    fun create(): BaseEvent? = null
}
