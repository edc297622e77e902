// Stand-in for the ad mediation SDK's logger (com.jalvator.ads), which no registry here serves:
// writes to android.util.Log at or above the level set.
package com.jalvator.ads.admanager.log;

import android.util.Log;

public final class AdLog {
    public enum LOG_LEVEL { verbose, debug, info, warn, error, none }

    private static final String TAG = "AdSDKLog";
    private static volatile LOG_LEVEL level = LOG_LEVEL.none;

    private AdLog() {}

    public static void setLoggingLevel(LOG_LEVEL logLevel) {
        level = logLevel == null ? LOG_LEVEL.none : logLevel;
    }

    public static LOG_LEVEL getLoggingLevel() { return level; }

    public static void d(String msg) { d(TAG, msg); }

    public static void d(String tag, String msg) {
        if (level.ordinal() <= LOG_LEVEL.debug.ordinal()) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) { e(TAG, msg); }

    public static void e(String tag, String msg) {
        if (level.ordinal() <= LOG_LEVEL.error.ordinal()) Log.e(tag, String.valueOf(msg));
    }
}
