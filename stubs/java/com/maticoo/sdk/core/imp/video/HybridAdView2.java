// Stand-in for the Maticoo SDK's HybridAdView2 (its video ad view), which is not served here: no video ad
// is ever shown, so its internal step does nothing.
package com.maticoo.sdk.core.imp.video;

public class HybridAdView2 {
    public static void b(HybridAdView2 view, Float progress) {
    }
}
