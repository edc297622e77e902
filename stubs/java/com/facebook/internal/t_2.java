/*
 * Stand-in for the Facebook SDK's fetched app settings (short name com.facebook.internal.t_2), which is not served here.
 * m is the event-deprecation settings, under its short name.
 */
package com.facebook.internal;

public final class t_2 {

    public final String m;
    private final String restrictiveDataSetting;

    t_2(String eventSettings, String restrictiveDataSetting) {
        this.m = eventSettings;
        this.restrictiveDataSetting = restrictiveDataSetting;
    }

    public String getRestrictiveDataSetting() {
        return restrictiveDataSetting;
    }
}
