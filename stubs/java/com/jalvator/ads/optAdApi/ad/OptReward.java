// Stand-in for the ad mediation SDK's OptReward: a rewarded placement. Nothing is ever ready
// here, so show reports a failed show and no reward.
package com.jalvator.ads.optAdApi.ad;

public class OptReward extends OptInterstitial {
    public OptReward(String placementId) {
        super(placementId);
    }
}
