// Stand-in for Pangle PAGAppOpenAd: loadAd always reports no fill.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public abstract class PAGAppOpenAd extends PAGAdBase {
    /**
     * Pangle requests an ad; this only posts a no-fill error.
     */
    public static void loadAd(String adId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        PAGStandIn.noFill(listener);
    }

    public abstract void setAdInteractionListener(PAGAppOpenAdInteractionListener listener);

    public abstract void show(Activity activity);
}
