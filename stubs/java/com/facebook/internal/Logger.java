/*
 * Stand-in for the Facebook SDK (com.facebook.internal.Logger), which is not served here.
 * Writes to the Android log.
 */
package com.facebook.internal;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(Object behavior, String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
