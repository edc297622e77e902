// Stand-in for the ad mediation SDK's OptInterstitial: a full-screen placement. Nothing is ever
// ready here, so show reports a failed show.
package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdSceneType;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class OptInterstitial extends OptAd {
    public OptInterstitial(String placementId) {
        super(placementId);
    }

    public void show(Activity activity, String positionId, OptAdSceneType sceneType, OptAdShowListener listener) {
        if (listener != null) {
            listener.onAdShowFailed(null, new OptAdError(ERROR_NO_FILL, 0, "no ad ready"));
        }
    }
}
