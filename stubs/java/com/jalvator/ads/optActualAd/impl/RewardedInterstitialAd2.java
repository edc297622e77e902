// Stand-in base of the ad mediation SDK's rewarded-interstitial platform ads; they load and show
// as the rewarded ones do.
package com.jalvator.ads.optActualAd.impl;

public abstract class RewardedInterstitialAd2<T> extends RewardedAd2<T> {
    protected RewardedInterstitialAd2(AdLoadParams loadParams) {
        super(loadParams);
    }
}
