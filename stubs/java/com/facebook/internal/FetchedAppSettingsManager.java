/*
 * Stand-in for the Facebook SDK (com.facebook.internal.FetchedAppSettingsManager), which is not served here.
 * No settings server here: no settings are known.
 */
package com.facebook.internal;

public final class FetchedAppSettingsManager {

    private FetchedAppSettingsManager() {
    }

    public static t_2 queryAppSettings(String applicationId, boolean forceRequery) {
        return v_2.f(applicationId, forceRequery);
    }
}
