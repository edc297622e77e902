// Stand-in for the Vungle SDK's UnclosedAdDetector, which is not served here: no ad is ever open, so its
// internal step does nothing.
package com.vungle.ads.internal.session;

public class UnclosedAdDetector {
    public static void c(UnclosedAdDetector detector) {
    }
}
