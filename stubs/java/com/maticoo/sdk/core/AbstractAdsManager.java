// Stand-in for the Maticoo SDK's AbstractAdsManager, which is not served here: no ad is ever shown, so its
// internal step does nothing.
package com.maticoo.sdk.core;

public class AbstractAdsManager {
    public static void a(AbstractAdsManager manager, android.view.View view) {
    }
}
