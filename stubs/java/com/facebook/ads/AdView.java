// Stand-in for Meta Audience Network AdView (banner): an empty frame whose loads report no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    public AdViewLoadConfigBuilder buildLoadAdConfig() { return new AdViewLoadConfigBuilder(); }

    @Override
    public void loadAd() {}

    /**
     * Unlike the real SDK, this requests no ad: it always posts NO_FILL to the listener on the
     * main thread.
     */
    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config == null ? null : config.listener;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    @Override
    public void destroy() {}

    /** No load ever fills, so no ad here is ever valid to show. */
    @Override
    public boolean isAdInvalidated() { return true; }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bid is dropped here.
         */
        public AdViewLoadConfigBuilder withBid(String bid) { return this; }

        public AdViewLoadConfig build() { return new AdViewLoadConfig(listener); }
    }
}
