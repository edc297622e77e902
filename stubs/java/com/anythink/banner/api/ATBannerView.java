// Stand-in for TopOn ATBannerView: an empty frame whose loads report no fill.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private ATAdSourceStatusListener sourceListener;
    private Map<String, Object> localExtra;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setBannerAdListener(ATBannerExListener listener) { this.listener = listener; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { this.sourceListener = listener; }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    /**
     * Never loads an ad: the listener set at this call hears onBannerFailed with no fill, through
     * StandIn.post.
     */
    public void loadAd() {
        final ATBannerExListener l = listener;
        StandIn.post(() -> {
            if (l != null) l.onBannerFailed(StandIn.noFill());
        });
    }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(false, false, null); }

    public void destroy() {}
}
