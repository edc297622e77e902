// Stand-in for the ad mediation SDK's AdIdUtil: the advertising id's "limit ad tracking" flag.
// No advertising-id service runs here, so the flag reads as not limited (0); the id is the one
// the app's AdIdManager read ("" until then).
package com.jalvator.ads.optUtils;

public class AdIdUtil {
    private static volatile int lmt = 0;

    public static int getLmt() { return lmt; }

    public static String getAdId() { return ads.id.AdIdManager.adId; }
}
