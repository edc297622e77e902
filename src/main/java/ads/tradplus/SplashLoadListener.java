package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import listener.AdLoadListener2;

public final class SplashLoadListener extends AdLoadListener2 {
    public final TradplusSplashAd owner;

    public SplashLoadListener(TradplusSplashAd splashAd, String str) {
        super("开屏", str);
        this.owner = splashAd;
    }

    @Override // listener.AdLoadListener2
    public final void onAdStartLoad(String str) {
        TradplusSplashAd splashAd = this.owner;
        AdLoadParams adLoadParams = splashAd.loadParams;
        if (adLoadParams != null) {
            adLoadParams.onLoadStarted();
        }
    }
}
