// Stand-in for Amazon Publisher Services' DTBAdMRAIDBannerController, which is not served here: no MRAID
// banner is ever shown, so its internal step does nothing.
package com.amazon.device.ads;

public class DTBAdMRAIDBannerController {
    public static void t(DTBAdMRAIDBannerController controller) {
    }

    public static void j(DTBAdMRAIDBannerController controller) {
    }

    public static void k(DTBAdMRAIDBannerController controller) {
    }

    public static void q(DTBAdMRAIDBannerController controller, android.view.View view) {
    }
}
