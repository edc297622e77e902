/*
 * Stand-in for the Facebook SDK's feature manager (short name com.facebook.internal.p_2), which is not served here.
 * No feature is enabled here: a feature check answers disabled.
 */
package com.facebook.internal;

public final class p_2 {

    public static final p_2 a = new p_2();

    public interface a_2 {
        void d(boolean enabled);
    }

    public enum b_2 {
        CrashReport, ErrorReport, AnrReport
    }

    private p_2() {
    }

    /** Checks a feature and tells the callback whether it is enabled. */
    public static void a(a_2 callback, b_2 feature) {
        callback.d(false);
    }
}
