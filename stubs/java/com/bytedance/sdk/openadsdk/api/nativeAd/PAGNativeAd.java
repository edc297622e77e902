// Stand-in for Pangle PAGNativeAd: loadAd always reports no fill.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

import java.util.List;

public abstract class PAGNativeAd extends PAGAdBase {
    /**
     * Pangle requests an ad; this only posts a no-fill error.
     */
    public static void loadAd(String adId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        PAGStandIn.noFill(listener);
    }

    public abstract PAGNativeAdData getNativeAdData();

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, View dislikeView, PAGNativeAdInteractionListener listener);
}
