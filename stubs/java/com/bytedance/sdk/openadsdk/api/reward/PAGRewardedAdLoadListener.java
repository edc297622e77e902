// Stand-in for Pangle PAGRewardedAdLoadListener; the app's listeners take the loaded ad as Object.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener extends com.bytedance.sdk.openadsdk.api.PAGLoadListener {
    void onAdLoaded(Object ad);
}
