// Stand-in for the Maticoo SDK's ExoVideoAdView, which is not served here: nothing is ever cached.
package com.maticoo.sdk.video.view;

public class ExoVideoAdView {
    public int getCachePercent() {
        return 0;
    }
}
