// Stand-in for the Facebook SDK's instrument report (a crash caught by its guard, saved for upload to
// Facebook), which is not served here: the report goes to the Android log.
package app.report;

import android.util.Log;

public final class AnalysisReport {
    public enum Category { FensaTix }

    private final Throwable throwable;
    private final Category category;

    private AnalysisReport(Throwable throwable, Category category) {
        this.throwable = throwable;
        this.category = category;
    }

    public void send() {
        Log.w("AnalysisReport", String.valueOf(category), throwable);
    }

    public static final class Builder {
        private Builder() {
        }

        public static AnalysisReport record(Throwable throwable, Category category) {
            return new AnalysisReport(throwable, category);
        }
    }
}
