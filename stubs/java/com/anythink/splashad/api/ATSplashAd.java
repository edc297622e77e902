// Stand-in for TopOn ATSplashAd: loadAd reports no fill.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

/**
 * Loads nothing: unlike TopOn, which fetches ads, loadAd only posts onNoAdError with no fill on
 * the main thread, and show does nothing.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private ATAdSourceStatusListener sourceListener;
    private Map<String, Object> localExtra;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchTimeout, String defaultConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { this.sourceListener = listener; }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void loadAd() {
        final ATSplashExListener l = listener;
        StandIn.post(() -> {
            if (l != null) l.onNoAdError(StandIn.noFill());
        });
    }

    public boolean isAdReady() { return false; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(false, false, null); }

    public void show(Activity activity, ViewGroup container) {}
}
