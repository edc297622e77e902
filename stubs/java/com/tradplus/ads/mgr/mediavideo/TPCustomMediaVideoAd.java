// Stand-in for TradPlus TPCustomMediaVideoAd: a loaded in-stream video ad (never loaded here).
package com.tradplus.ads.mgr.mediavideo;

public class TPCustomMediaVideoAd {
    public void onDestroy() {}
}
