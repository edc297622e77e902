package com.google.android.exoplayer2;

import com.jalvator.ads.admanager.log.AdLog;

/** Scrambled compiler-made helper: logs the three parts of a line under the tag. */
public final class h0_2 {
    private h0_2() {
    }

    public static void g(String first, Object second, String third, String tag) {
        AdLog.d(tag, first + second + third);
    }
}
