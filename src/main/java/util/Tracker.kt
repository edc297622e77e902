package util

import app.util2.AnalyticsReporter

/** The detail screen's analytics events, sent through AnalyticsReporter (keys and values alternate). */
object Tracker {
    fun track(name: String, vararg params: Any?) = AnalyticsReporter.reportEvent(name, *params)

    fun trackNow(name: String, vararg params: Any?) = AnalyticsReporter.reportEvent(name, *params)

    // GUESS: the full-content switch has no config key in the tree; on, so the news' own flag decides.
    fun isFullContentEnabled() = true
}
