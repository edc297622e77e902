// Stand-in for the Vungle SDK's VungleInitializer, which is not served here: the SDK is never started, so its
// internal step does nothing.
package com.vungle.ads.internal;

public class VungleInitializer {
    public static void b(VungleInitializer initializer) {
    }
}
