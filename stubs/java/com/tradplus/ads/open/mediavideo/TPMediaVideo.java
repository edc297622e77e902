// Stand-in for TradPlus TPMediaVideo: loadAd reports no fill.
package com.tradplus.ads.open.mediavideo;

import android.content.Context;

import com.tradplus.ads.mgr.mediavideo.TPCustomMediaVideoAd;
import com.tradplus.ads.open.StandInAd;
import com.tradplus.ads.open.StandInLoad;

public class TPMediaVideo extends StandInAd {
    private MediaVideoAdListener listener;

    public TPMediaVideo(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setAdListener(MediaVideoAdListener listener) { this.listener = listener; }

    public void loadAd() {
        final MediaVideoAdListener l = listener;
        StandInLoad.noFill(adUnitId, layerListener, e -> { if (l != null) l.onAdFailed(e); });
    }

    /** Loads into the given container through the given player: reports no fill, as loadAd(). */
    public void loadAd(android.view.ViewGroup container, Object player) { loadAd(); }

    public TPCustomMediaVideoAd getVideoAd() { return null; }
}
