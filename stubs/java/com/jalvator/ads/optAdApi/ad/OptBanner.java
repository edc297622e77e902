// Stand-in for the ad mediation SDK's OptBanner: a banner placement rendered into a container.
// Nothing is ever ready here, so show renders nothing and returns null.
package com.jalvator.ads.optAdApi.ad;

import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.bean.OptAdSceneType;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

public class OptBanner extends OptAd {
    public OptBanner(String placementId) {
        super(placementId);
    }

    public IRenderView show(ViewGroup container, String positionId, OptAdSceneType sceneType,
            OptAdRenderShowListener listener) {
        return null;
    }

    public IRenderView show(ViewGroup container, int backgroundColor, String positionId, OptAdSceneType sceneType,
            OptAdRenderShowListener listener) {
        return show(container, positionId, sceneType, listener);
    }
}
