// Stand-in for Pangle PAGInterstitialAdLoadListener.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener extends com.bytedance.sdk.openadsdk.api.PAGLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);
}
