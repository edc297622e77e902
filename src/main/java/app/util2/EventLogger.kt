package app.util2

import android.content.Context

/** Analytics events by name, as AnalyticsReporter sends them. */
object EventLogger {

    @JvmStatic
    fun log(name: String) = AnalyticsReporter.logEvent(name)

    /** The context is not used. */
    @JvmStatic
    fun log(context: Context?, name: String) = AnalyticsReporter.logEvent(name)

    @JvmStatic
    fun logEvent(name: String) = AnalyticsReporter.logEvent(name)

    @JvmStatic
    fun eventNoApp(context: Context?, name: String) = AnalyticsReporter.logEvent(name)
}
