// Stand-in for TradPlus TPSplash: loadAd reports no fill.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.open.StandInAd;
import com.tradplus.ads.open.StandInLoad;

public class TPSplash extends StandInAd {
    private SplashAdListener listener;

    public TPSplash(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setAdListener(SplashAdListener listener) { this.listener = listener; }

    /**
     * Unlike TradPlus, no ad is requested, and the container is ignored.
     */
    public void loadAd(ViewGroup container) {
        final SplashAdListener l = listener;
        StandInLoad.noFill(adUnitId, layerListener, e -> { if (l != null) l.onAdLoadFailed(e); });
    }

    public void showAd(ViewGroup container) {}
}
