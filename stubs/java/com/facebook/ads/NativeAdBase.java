// Stand-in for Meta Audience Network NativeAdBase: loads report no fill; the asset getters answer
// empty as no ad ever loads.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase extends StandInAd {
    protected NativeAdBase(String placementId) {
        super(placementId);
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() { return new NativeAdLoadConfigBuilder(); }

    /**
     * Unlike the real SDK, this requests no ad and always reports NO_FILL through noFill.
     */
    public void loadAd(NativeLoadAdConfig config) {
        noFill(config == null ? null : config.listener);
    }

    /**
     * These getters always answer null or false here, since no ad ever loads.
     */
    public String getAdBodyText() { return null; }

    public String getAdCallToAction() { return null; }

    public String getAdvertiserName() { return null; }

    public String getAdSocialContext() { return null; }

    public String getSponsoredTranslation() { return null; }

    public boolean hasCallToAction() { return false; }

    public void unregisterView() {}

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid is dropped here.
         */
        public NativeAdLoadConfigBuilder withBid(String bid) { return this; }

        public NativeLoadAdConfig build() { return new NativeLoadAdConfig(listener); }
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) view.setTag(tag);
        }
    }
}
