package logging;

import com.jalvator.ads.admanager.log.AdLog;

/**
 * Appends a value to a log line that has been started and writes the line to the ad log.
 */
public final class LogHelper {
    private LogHelper() {}

    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        builder.append(value);
        AdLog.d(tag, builder.toString());
    }

    public static void logAppend(StringBuilder builder, String value, String tag) {
        appendAndLog(builder, value, tag);
    }
}
