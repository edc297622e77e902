package report

import app.util2.AnalyticsReporter

/** The push screens' action report: the action's number, as the hot-comment push card reports its touches. */
object TraceActionReportManager {
    // GUESS: the tree holds no body for this; only its call site
    fun reportAction(action: Int) = AnalyticsReporter.logEventWithParam("Trace_Action", "Action", action)
}
