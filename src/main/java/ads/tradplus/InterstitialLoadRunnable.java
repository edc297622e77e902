/*
 * Second step of a first-time interstitial load: it calls loadInterstitial on the resolver's
 * platform with the original ad id and the configuration string the resolver looked up.
 */
package ads.tradplus;

public final class InterstitialLoadRunnable implements Runnable {

    public final ResolveAdIdRunnable resolver;
    public final String config;

    public InterstitialLoadRunnable(ResolveAdIdRunnable resolver, String config) {
        this.resolver = resolver;
        this.config = config;
    }

    @Override
    public final void run() {

        TradplusInterstitialPlatform platform = this.resolver.platform;
        String platformId = this.resolver.adId;
        String config = this.config;

        platform.loadInterstitial(platformId, config);
    }
}
