package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import listener.AdLoadListener2;

public final class SplashLoadListener extends AdLoadListener2 {
    public final SplashAd2 owner;

    public SplashLoadListener(SplashAd2 splashAd2, String str) {
        super("开屏", str);
        this.owner = splashAd2;
    }

    @Override // listener.AdLoadListener2
    public final void onAdStartLoad(String str) {
        SplashAd2 splashAd2 = this.owner;
        AdLoadParams adLoadParams = splashAd2.loadParams;
        if (adLoadParams != null) {
            adLoadParams.onLoadStarted();
        }
    }
}
