// Stand-in for Pangle PAGNativeAdLoadListener; the app's listeners take the loaded ad as Object.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener extends com.bytedance.sdk.openadsdk.api.PAGLoadListener {
    void onAdLoaded(Object ad);
}
