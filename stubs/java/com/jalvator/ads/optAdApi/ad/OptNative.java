// Stand-in for the ad mediation SDK's OptNative: a native placement rendered into a layout.
// Nothing is ready here unless a test put an ad in the placement (OptAd.setReadyForTest); then show
// inflates the app's native layout into the container and reports the show.
package com.jalvator.ads.optAdApi.ad;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptAdSceneType;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

public class OptNative extends OptAd {
    public OptNative(String placementId) {
        super(placementId);
    }

    public IRenderView show(ViewGroup container, int layoutId, String positionId, OptAdSceneType sceneType,
            OptAdShowListener listener) {
        final OptAdInfo info = isReady();
        if (info == null || container == null) {
            return null;
        }
        info.positionId = positionId;
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
        if (listener != null) {
            listener.onAdShowSuccess(info);
        }
        return container::removeAllViews;
    }
}
