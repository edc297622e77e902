// Stand-in for the ad mediation SDK's entry point (OptAdSdk): whether it has been initialised, the
// activity full-screen ads open over, and the register report (kept here; no server is told).
package com.jalvator.ads.optAdApi;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public final class OptAdSdk {
    private static volatile boolean initialized;
    private static volatile WeakReference<Activity> baseActivity = new WeakReference<>(null);
    private static volatile boolean registerReported;

    private OptAdSdk() {}

    public static void init(Application application) {
        initialized = true;
    }

    public static boolean isInitialize() { return initialized; }

    public static void setBaseActivity(Activity activity) {
        baseActivity = new WeakReference<>(activity);
    }

    public static Activity getBaseActivity() { return baseActivity.get(); }

    public static void reportRegister(Application application) {
        registerReported = true;
    }
}
