// Stand-in for the ad mediation SDK's OptNative: a native placement rendered into a layout.
// Nothing is ever ready here, so show renders nothing and returns null.
package com.jalvator.ads.optAdApi.ad;

import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.bean.OptAdSceneType;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

public class OptNative extends OptAd {
    public OptNative(String placementId) {
        super(placementId);
    }

    public IRenderView show(ViewGroup container, int layoutId, String positionId, OptAdSceneType sceneType,
            OptAdShowListener listener) {
        return null;
    }
}
