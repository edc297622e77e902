/*
 * Holds a loaded PAGNativeAd with its PangleNativeAd owner and adId for a single show call; show
 * sets rendered before it builds the views.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;

import holder.AdHolder;

public final class PangleNativeAdHolder extends AdHolder {

    public final PangleNativeAd owner;
    public final String adId;
    public boolean rendered = false;

    public PangleNativeAdHolder(PAGNativeAd pagNativeAd, PangleNativeAd pangleNativeAd, String adId) {
        super(2);
        this.ad = pagNativeAd;
        owner = pangleNativeAd;
        this.adId = adId;
    }
}
