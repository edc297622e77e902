// Stand-in for TradPlus TPBanner: an empty frame whose loads report no fill.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.StandInLoad;

import java.util.HashMap;
import java.util.Map;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private LoadAdEveryLayerListener layerListener;
    private boolean autoLoadCallback;
    private boolean autoShow = true;
    private Map<String, Object> customParams = new HashMap<>();

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) { this.listener = listener; }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) { this.layerListener = listener; }

    public void setAutoLoadCallback(boolean autoLoadCallback) { this.autoLoadCallback = autoLoadCallback; }

    public void setDefaultConfig(String adUnitId, String config) {}

    public void setCustomParams(Map<String, Object> params) { this.customParams = params; }

    public void closeAutoShow() { autoShow = false; }

    /**
     * Unlike TradPlus, which requests a banner from its networks, this makes no request and always
     * reports no fill, posted to the main thread.
     */
    public void loadAd(String adUnitId) {
        final BannerAdListener l = listener;
        StandInLoad.noFill(adUnitId, layerListener, e -> { if (l != null) l.onAdLoadFailed(e); });
    }

    public boolean isReady() { return false; }

    public void showAd() {}

    public void onDestroy() {}
}
