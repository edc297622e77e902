// Stand-in for TradPlus TPInterstitial: loadAd reports no fill.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.open.StandInAd;
import com.tradplus.ads.open.StandInLoad;

public class TPInterstitial extends StandInAd {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    /**
     * Unlike TradPlus, which requests an ad from its networks, no request is made.
     */
    public void loadAd() {
        final InterstitialAdListener l = listener;
        StandInLoad.noFill(adUnitId, layerListener, e -> { if (l != null) l.onAdFailed(e); });
    }

    public void showAd(Activity activity, String sceneId) {}
}
