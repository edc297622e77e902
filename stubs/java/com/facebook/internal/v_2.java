/*
 * Stand-in for the Facebook SDK's app settings manager (short name com.facebook.internal.v_2), which is not served here.
 * No settings server here: no settings are known, and a load tells each waiting callback it failed.
 */
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class v_2 {

    public static final v_2 a = new v_2();

    /** Callbacks waiting for the settings. */
    public static final ConcurrentLinkedQueue<b_2> e = new ConcurrentLinkedQueue<>();

    public interface b_2 {
        void onSuccess();

        void onError();
    }

    private v_2() {
    }

    /** Loads the settings: there are none, so each waiting callback gets onError. */
    public static void c() {
        b_2 callback;
        while ((callback = e.poll()) != null) {
            callback.onError();
        }
    }

    /** The settings of an app, or null when none are known. */
    public static t_2 f(String applicationId, boolean forceRequery) {
        return null;
    }
}
