// Stand-in for Amazon Publisher Services' DTBAdMRAIDInterstitialController, which is not served here: no MRAID
// interstitial is ever shown, so its internal steps do nothing.
package com.amazon.device.ads;

public class DTBAdMRAIDInterstitialController {
    public static void e(DTBAdMRAIDInterstitialController controller) {
    }

    public static void f(DTBAdMRAIDInterstitialController controller) {
    }

    public static void g(DTBAdMRAIDInterstitialController controller) {
    }
}
