// Stand-in for Pangle PAGBannerAd: loadAd always reports no fill.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public abstract class PAGBannerAd extends PAGAdBase {
    /**
     * Pangle requests an ad; this only posts a no-fill error.
     */
    public static void loadAd(String adId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PAGStandIn.noFill(listener);
    }

    public abstract void setAdInteractionListener(PAGBannerAdInteractionListener listener);

    public abstract View getBannerView();

    public abstract void destroy();
}
