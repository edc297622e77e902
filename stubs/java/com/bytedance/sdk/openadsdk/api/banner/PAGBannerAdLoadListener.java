// Stand-in for Pangle PAGBannerAdLoadListener.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener extends com.bytedance.sdk.openadsdk.api.PAGLoadListener {
    void onAdLoaded(PAGBannerAd ad);
}
