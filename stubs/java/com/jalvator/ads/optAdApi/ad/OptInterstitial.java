// Stand-in for the ad mediation SDK's OptInterstitial: a full-screen placement. Nothing is ready
// here unless a test put an ad in the placement (OptAd.setReadyForTest); show then reports that ad
// shown and closed (a rewarded placement also reports its reward), and the placement is empty
// again. Without a ready ad, show reports a failed show.
package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptAdSceneType;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class OptInterstitial extends OptAd {
    public OptInterstitial(String placementId) {
        super(placementId);
    }

    public void show(Activity activity, String positionId, OptAdSceneType sceneType, OptAdShowListener listener) {
        OptAdInfo ad = isReady();
        if (ad == null) {
            if (listener != null) {
                listener.onAdShowFailed(null, new OptAdError(ERROR_NO_FILL, 0, "no ad ready"));
            }
            return;
        }
        setReadyForTest(null);
        if (listener != null) {
            listener.onAdShowSuccess(ad);
            if (this instanceof OptReward) {
                listener.onAdReward(ad, 1);
            }
            listener.onAdClose(ad);
        }
    }
}
