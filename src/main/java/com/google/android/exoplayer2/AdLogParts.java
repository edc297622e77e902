package com.google.android.exoplayer2;

import com.jalvator.ads.admanager.log.AdLog;

/** Compiler-made helper: logs the three parts of a line under the tag. */
public final class AdLogParts {
    private AdLogParts() {
    }

    public static void d(String first, Object second, String third, String tag) {
        AdLog.d(tag, first + second + third);
    }
}
