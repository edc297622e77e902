// Stand-in for Amazon Publisher Services' DTBAdMRAIDBannerController, which is not served here: no MRAID
// banner is ever shown, so its internal step does nothing.
package com.amazon.device.ads;

public class DTBAdMRAIDBannerController {
    public static void t(DTBAdMRAIDBannerController controller) {
    }
}
