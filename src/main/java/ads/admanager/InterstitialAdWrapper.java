/*
 * Adapter for an Ad Manager interstitial. load records the ad id and passes a runnable built with
 * this wrapper and the id to TaskExecutor. InterstitialLoadCallback.onAdLoaded later stores the ad
 * in the ad field, and show can present it only after that.
 */
package ads.admanager;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.InterstitialAdAdapter;

import java.util.Map;

import app.bid.BidResult;
import executor.TaskExecutor;
import logging.LogHelper;
import ads.tradplus.AdDispatchRunnable;

public final class InterstitialAdWrapper extends InterstitialAdAdapter<AdManagerInterstitialAd> {

    public final String tag = InterstitialAdWrapper.class.getSimpleName();
    public String adId = "";
    /**
     * Null until InterstitialLoadCallback.onAdLoaded stores the loaded ad, and null again after
     * release.
     */
    public AdManagerInterstitialAd ad;

    public InterstitialAdWrapper(AdLoadParams adWrapperParams) {
        super(adWrapperParams);
    }

    @Override
    public final void bindListener(String strategyName, BidResult bidResult) {
    }

    @Override
    public final void load(String uid, Map<String, Object> customData) {
        this.adId = uid;
        TaskExecutor.getInstance().execute(new AdDispatchRunnable(11, this, uid));
    }

    @Override
    public final void release() {
        // release only drops the reference; it calls nothing on the ad itself.
        if (this.ad != null) {
            this.ad = null;
        }
    }

    @Override
    public final boolean show(Activity activity) {
        LogHelper.logAppend(new StringBuilder("[A4G] [插页] 开始调用show，adId："), this.adId, "third");
        if (this.ad == null) {
            return false;
        }

        Activity act = activity;
        if (act == null) {
            return false;
        }

        LogHelper.logAppend(new StringBuilder("[A4G] [插页] 开始show，adId："), this.adId, "third");
        // Returning true means show was requested on the ad, not that it appeared; display
        // outcomes arrive through the full-screen callback attached at load.
        this.ad.show(act);
        return true;
    }
}
