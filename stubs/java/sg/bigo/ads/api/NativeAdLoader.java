// Stand-in for Bigo Ads NativeAdLoader: loads report no fill.
package sg.bigo.ads.api;

/**
 * Bigo's own loader fetches ads; this one never does.
 */
public final class NativeAdLoader extends AdLoader<NativeAd, NativeAdRequest> {
    NativeAdLoader(AdLoadListener<NativeAd> listener) {
        super(listener);
    }

    public static final class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() { return new NativeAdLoader(listener); }
    }
}
