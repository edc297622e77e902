/*
 * Adapter for an AdMob rewarded ad. load records the ad id and passes a runnable built with this
 * wrapper and the id to TaskExecutor. RewardedLoadCallback.onAdLoaded stores the ad in rewardedAd,
 * and show can present it only once, because RewardedFullScreenCallback clears the field when the
 * ad appears.
 */
package ads.admanager;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.RewardedAdAdapter;

import java.util.Map;

import app.bid.BidResult;
import app.callbacks.ConfigurableListenerAdapter;
import executor.TaskExecutor;
import logging.LogHelper;
import ads.tradplus.AdEventRunnable;

public final class RewardedAdWrapper extends RewardedAdAdapter<RewardedAd> {

    public final String tag = RewardedAdWrapper.class.getSimpleName();
    public String adId = "";
    /**
     * Null before a load succeeds, after release, and again once the ad has been shown.
     */
    public RewardedAd rewardedAd;

    public RewardedAdWrapper(AdLoadParams adWrapperParams) {
        super(adWrapperParams);
    }

    @Override
    public final void bindListener(String strategyName, BidResult bidResult) {
    }

    @Override
    public final void load(String uid, Map<String, Object> customData) {
        this.adId = uid;
        TaskExecutor.getInstance().execute(new AdEventRunnable(9, this, uid));
    }

    @Override
    public final void release() {
        if (this.rewardedAd != null) {
            this.rewardedAd = null;
        }
    }

    @Override
    public final boolean show(Activity activity) {
        LogHelper.logAppend(new StringBuilder("[A4G] [激励] 开始调用show，adId："), this.adId, "third");

        RewardedAd rewardedAd = this.rewardedAd;
        if (rewardedAd == null) {
            return false;
        }

        Activity act = activity;
        if (act == null) {
            return false;
        }

        LogHelper.logAppend(new StringBuilder("[A4G] [激励] 开始show，adId："), this.adId, "third");

        // The second argument receives the earned-reward notice; returning true only means show
        // was requested.
        rewardedAd.show(act, new ConfigurableListenerAdapter(this, 10));
        return true;
    }
}
