// Stand-in for Amazon Publisher Services' ApsMraidHandler (its MRAID bridge), which is not served here:
// no MRAID ad is ever shown, so its internal step does nothing.
package com.amazon.aps.ads.util;

public class ApsMraidHandler {
    public static void e(ApsMraidHandler handler) {
    }
}
