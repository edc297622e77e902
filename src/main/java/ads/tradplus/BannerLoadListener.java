package ads.tradplus;

import listener.TradplusLoadListener;

/**
 * Adds nothing to TradplusLoadListener; the banner platform builds it with the banner type label.
 */
public final class BannerLoadListener extends TradplusLoadListener {

    public BannerLoadListener(String type, String adId) {
        super(type, adId);
    }
}
