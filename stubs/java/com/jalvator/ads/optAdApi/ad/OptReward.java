// Stand-in for the ad mediation SDK's OptReward: a rewarded placement. Nothing is ready here unless
// a test put an ad in it; a shown ready ad reports its reward (OptInterstitial.show).
package com.jalvator.ads.optAdApi.ad;

public class OptReward extends OptInterstitial {
    public OptReward(String placementId) {
        super(placementId);
    }
}
