// Stand-in for Google Mobile Ads MobileAds: initialisation and volume settings, kept in memory.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static volatile boolean muted;
    private static volatile float volume = 1f;

    private MobileAds() {}

    public static void initialize(Context context) {}

    public static void setAppMuted(boolean muted) { MobileAds.muted = muted; }

    public static void setAppVolume(float volume) { MobileAds.volume = volume; }
}
