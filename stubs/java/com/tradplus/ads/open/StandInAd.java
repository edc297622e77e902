// Base of the TradPlus full-screen and native stand-ins: holds what the app sets; never ready.
package com.tradplus.ads.open;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInAd {
    protected final String adUnitId;
    protected LoadAdEveryLayerListener layerListener;
    protected boolean autoLoadCallback;
    protected String defaultConfig;
    protected Map<String, Object> customParams = new HashMap<>();

    protected StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) { this.layerListener = listener; }

    public void setAutoLoadCallback(boolean autoLoadCallback) { this.autoLoadCallback = autoLoadCallback; }

    public void setDefaultConfig(String config) { this.defaultConfig = config; }

    public void setCustomParams(Map<String, Object> params) { this.customParams = params; }

    /**
     * Always false here, unlike TradPlus, which reports true once an ad has loaded.
     */
    public boolean isReady() { return false; }

    public void onDestroy() {}
}
