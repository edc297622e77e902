/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy), which is not rebuilt here.
 * Only the callback body that the app's merged callback class calls; it does nothing here.
 */
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {

    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider provider) {
    }
}
