// Stand-in for Bigo Ads BannerAdLoader: loads report no fill.
package sg.bigo.ads.api;

/**
 * Bigo's own loader fetches ads; this one never does.
 */
public final class BannerAdLoader extends AdLoader<BannerAd, BannerAdRequest> {
    BannerAdLoader(AdLoadListener<BannerAd> listener) {
        super(listener);
    }

    public static final class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() { return new BannerAdLoader(listener); }
    }
}
