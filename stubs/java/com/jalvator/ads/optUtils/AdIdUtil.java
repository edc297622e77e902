// Stand-in for the ad mediation SDK's AdIdUtil: the advertising id's "limit ad tracking" flag.
// No advertising-id service runs here, so the flag reads as not limited (0).
package com.jalvator.ads.optUtils;

public class AdIdUtil {
    private static volatile int lmt = 0;

    public static int getLmt() { return lmt; }
}
