// Stand-in for Pangle PAGInterstitialAd: loadAd always reports no fill.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public abstract class PAGInterstitialAd extends PAGAdBase {
    /**
     * Pangle requests an ad; this only posts a no-fill error.
     */
    public static void loadAd(String adId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        PAGStandIn.noFill(listener);
    }

    public abstract void setAdInteractionListener(PAGInterstitialAdInteractionListener listener);

    public abstract void show(Activity activity);
}
