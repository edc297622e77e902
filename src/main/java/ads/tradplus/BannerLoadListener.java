package ads.tradplus;

import listener.AdLoadListener2;

/**
 * Adds nothing to AdLoadListener2; the banner platform builds it with the banner type label.
 */
public final class BannerLoadListener extends AdLoadListener2 {

    public BannerLoadListener(String type, String adId) {
        super(type, adId);
    }
}
