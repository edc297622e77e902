/*
 * Extends the shared TradPlus load listener for interstitials, tagging its logs with the
 * interstitial label and telling the owning platform's load parameters when the SDK starts a load.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import listener.TradplusLoadListener;

public final class InterstitialLoadListener extends TradplusLoadListener {

    public final TradplusInterstitialPlatform owner;

    public InterstitialLoadListener(TradplusInterstitialPlatform owner, String adId) {
        super("插页", adId);
        this.owner = owner;
    }

    @Override
    public final void onAdStartLoad(String adId) {

        AdLoadParams adLoadParams = this.owner.loadParams;
        // With no load parameters there is nothing to record, so the start is skipped.
        if (adLoadParams != null) {
            adLoadParams.startLoad();
        }
    }
}
