// Stand-in for Bigo Ads InterstitialAdLoader: loads report no fill.
package sg.bigo.ads.api;

/**
 * Bigo's own loader fetches ads; this one never does.
 */
public final class InterstitialAdLoader extends AdLoader<InterstitialAd, InterstitialAdRequest> {
    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    public static final class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() { return new InterstitialAdLoader(listener); }
    }
}
