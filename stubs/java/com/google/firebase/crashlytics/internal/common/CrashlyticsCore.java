/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.common.CrashlyticsCore), which is not rebuilt here.
 * Only the callback bodies that the app's merged callback classes call; they do nothing here.
 */
package com.google.firebase.crashlytics.internal.common;

import java.util.Map;

public class CrashlyticsCore {

    public static void c(CrashlyticsCore core, Throwable throwable) {
    }

    public static void d(CrashlyticsCore core, String message) {
    }

    public static void h(CrashlyticsCore core, Throwable throwable) {
    }

    public static void i(CrashlyticsCore core, Map keys) {
    }
}
