// Stand-in for TopOn ATInterstitial: load reports no fill.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

/**
 * Loads nothing: unlike TopOn, which fetches ads from its sources, load only posts a no-fill
 * failure on the main thread, isAdReady is always false, and show does nothing.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdSourceStatusListener sourceListener;
    private Map<String, Object> localExtra;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { this.sourceListener = listener; }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void load() {
        final ATInterstitialListener l = listener;
        StandIn.post(() -> {
            if (l != null) l.onInterstitialAdLoadFail(StandIn.noFill());
        });
    }

    public boolean isAdReady() { return false; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(false, false, null); }

    public void show(Activity activity) {}
}
