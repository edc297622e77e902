// Stand-in for the TradPlus SDK's InterstitialMgr, which is not served here: no interstitial is ever
// loaded, so its internal step does nothing.
package com.tradplus.ads.mgr.interstitial;

public class InterstitialMgr {
    public static void i(InterstitialMgr mgr) {
    }
}
