/*
 * Forwards the start of a Tradplus splash load to the owning TradplusSplashAd's load parameters,
 * calling onLoadStarted only when loadParams is set.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import listener.TradplusLoadListener;

public final class SplashLoadListener extends TradplusLoadListener {
    public final TradplusSplashAd owner;

    public SplashLoadListener(TradplusSplashAd splashAd, String str) {
        super("开屏", str);
        this.owner = splashAd;
    }

    @Override // listener.TradplusLoadListener
    public final void onAdStartLoad(String str) {
        TradplusSplashAd splashAd = this.owner;
        AdLoadParams adLoadParams = splashAd.loadParams;
        if (adLoadParams != null) {
            adLoadParams.onLoadStarted();
        }
    }
}
