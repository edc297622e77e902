// Stand-in for Meta Audience Network InterstitialAd: loads report no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() { return new InterstitialAdLoadConfigBuilder(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        noFill(config == null ? null : config.listener);
    }

    /**
     * Always false here, because no load ever fills.
     */
    public boolean isAdLoaded() { return false; }

    /**
     * Never displays an ad here; it always answers false.
     */
    public boolean show() { return false; }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid is dropped here.
         */
        public InterstitialAdLoadConfigBuilder withBid(String bid) { return this; }

        public InterstitialLoadAdConfig build() { return new InterstitialLoadAdConfig(listener); }
    }
}
