// Stand-in for Google Mobile Ads RewardedInterstitialAdLoadCallback.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback {
    public void onAdLoaded(RewardedInterstitialAd ad) {}
}
