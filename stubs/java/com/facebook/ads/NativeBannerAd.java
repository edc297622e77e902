// Stand-in for Meta Audience Network NativeBannerAd.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * Does nothing here, unlike the real SDK.
     */
    public void registerViewForInteraction(View view, MediaView iconView) {}
}
