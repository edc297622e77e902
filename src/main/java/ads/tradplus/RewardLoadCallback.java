/*
 * Load listener for reward ads that passes the SDK's start-of-load event on to the owner's load
 * params, if the owner has any.
 */
package ads.tradplus;

import listener.TradplusLoadListener;

public final class RewardLoadCallback extends TradplusLoadListener {

    public final TradplusRewardAd owner;

    public RewardLoadCallback(TradplusRewardAd owner, String adId) {
        super("激励", adId);
        this.owner = owner;
    }

    @Override
    public void onAdStartLoad(String adUnit) {
        if (owner.loadParams != null) {
            owner.loadParams.notifyStartLoad();
        }
    }
}
