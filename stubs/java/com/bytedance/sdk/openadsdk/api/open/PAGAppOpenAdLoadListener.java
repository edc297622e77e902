// Stand-in for Pangle PAGAppOpenAdLoadListener.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener extends com.bytedance.sdk.openadsdk.api.PAGLoadListener {
    void onAdLoaded(PAGAppOpenAd ad);
}
