// Stand-in for Amazon Publisher Services AdRegistration: keeps the settings it is given.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    /**
     * Stored, never read here; in APS they enable location, test ads and logging.
     */
    private static boolean geoLocation, testing, logging;
    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) instance = new AdRegistration(appKey);
        return instance;
    }

    public static boolean isInitialized() { return instance != null; }

    public static void useGeoLocation(boolean use) { geoLocation = use; }

    public static void enableTesting(boolean enable) { testing = enable; }

    public static void enableLogging(boolean enable) { logging = enable; }
}
