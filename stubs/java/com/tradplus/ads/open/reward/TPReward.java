// Stand-in for TradPlus TPReward: loadAd reports no fill.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.open.StandInAd;
import com.tradplus.ads.open.StandInLoad;

public class TPReward extends StandInAd {
    private RewardAdListener listener;

    public TPReward(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setAdListener(RewardAdListener listener) { this.listener = listener; }

    /**
     * Unlike TradPlus, which requests an ad from its networks, no request is made.
     */
    public void loadAd() {
        final RewardAdListener l = listener;
        StandInLoad.noFill(adUnitId, layerListener, e -> { if (l != null) l.onAdFailed(e); });
    }

    public void showAd(Activity activity, String sceneId) {}
}
