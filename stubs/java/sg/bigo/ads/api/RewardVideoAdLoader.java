// Stand-in for Bigo Ads RewardVideoAdLoader: loads report no fill.
package sg.bigo.ads.api;

/**
 * Bigo's own loader fetches ads; this one never does.
 */
public final class RewardVideoAdLoader extends AdLoader<RewardVideoAd, RewardVideoAdRequest> {
    RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    public static final class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() { return new RewardVideoAdLoader(listener); }
    }
}
