package report;

import app.util2.AnalyticsReporter;
import event.ReportEvent;

/** Sends a ReportEvent to analytics under its name, with its values as parameters. */
public final class ReportDispatcher {
    private ReportDispatcher() {
    }

    public static void report(ReportEvent event) {
        if (event == null) return;
        AnalyticsReporter.reportEvent(event.getName(), event.toParams().toArray());
    }
}
