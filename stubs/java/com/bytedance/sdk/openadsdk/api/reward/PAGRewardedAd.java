// Stand-in for Pangle PAGRewardedAd: loadAd always reports no fill.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public abstract class PAGRewardedAd extends PAGAdBase {
    /**
     * Pangle requests an ad; this only posts a no-fill error.
     */
    public static void loadAd(String adId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        PAGStandIn.noFill(listener);
    }

    public abstract void setAdInteractionListener(PAGRewardedAdInteractionListener listener);

    public abstract void show(Activity activity);
}
