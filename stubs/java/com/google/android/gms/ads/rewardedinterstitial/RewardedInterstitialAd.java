// Stand-in for Google Mobile Ads RewardedInterstitialAd: load always reports no fill.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandIn;

public abstract class RewardedInterstitialAd {
    /**
     * Always posts no fill here, unlike the SDK, so the callback's typed onAdLoaded never runs.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedInterstitialAdLoadCallback callback) {
        StandIn.post(() -> callback.onAdFailedToLoad(StandIn.noFill()));
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void setImmersiveMode(boolean immersiveMode);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
