// Stand-in for Bigo Ads SplashAdLoader: loads report no fill.
package sg.bigo.ads.api;

/**
 * Bigo's own loader fetches ads; this one never does.
 */
public final class SplashAdLoader extends AdLoader<SplashAd, SplashAdRequest> {
    SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener);
    }

    public static final class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() { return new SplashAdLoader(listener); }
    }
}
