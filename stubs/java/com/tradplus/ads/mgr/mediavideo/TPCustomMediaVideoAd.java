// Stand-in for TradPlus TPCustomMediaVideoAd: a loaded in-stream video ad (never loaded here).
package com.tradplus.ads.mgr.mediavideo;

public class TPCustomMediaVideoAd {
    public void onDestroy() {}

    public void setCustomShowData(java.util.Map<String, Object> data) {}

    public void start(String adSceneId) {}
}
