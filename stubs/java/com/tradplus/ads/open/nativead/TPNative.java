// Stand-in for TradPlus TPNative: loadAd reports no fill.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.open.StandInAd;
import com.tradplus.ads.open.StandInLoad;

public class TPNative extends StandInAd {
    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setAdListener(NativeAdListener listener) { this.listener = listener; }

    /**
     * Unlike TradPlus, which requests an ad from its networks, no request is made.
     */
    public void loadAd() {
        final NativeAdListener l = listener;
        StandInLoad.noFill(adUnitId, layerListener, e -> { if (l != null) l.onAdLoadFailed(e); });
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {}
}
