/*
 * Interstitial counterpart of AmazonBannerAd for the e_2 base class. u records the slot id and
 * queues an AmazonInterstitialLoadTask, whose callback later creates the DTBAdInterstitial and
 * stores it in interstitial. x shows it when present.
 */
package app.ads.amazon;

import android.app.Activity;

import com.amazon.device.ads.DTBAdInterstitial;
import com.jalvator.ads.optActualAd.impl.e_2;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.util.Map;

import app.bid.BidResult;
import executor.TaskExecutor;
import logging.LogHelper;

public final class AmazonInterstitialAd extends e_2<DTBAdInterstitial> {

    public String adId;
    public DTBAdInterstitial interstitial;

    @Override
    public final void v(String token, BidResult adapter) {
        // 不实现
    }

    @Override
    public final void u(String adId, Map<String, Object> extra) {
        // This must come before the task is queued, because AmazonInterstitialLoadTask reads the
        // slot id from this field, not from its own copy.
        this.adId = adId;
        AmazonInterstitialLoadTask task = new AmazonInterstitialLoadTask(this, adId);
        TaskExecutor.getInstance().execute(task);
    }

    @Override
    public final void r() {
        // Only the reference is dropped, so x returns false until a later load sets it again.
        interstitial = null;
    }

    @Override
    public final boolean x(Activity activity) {
        LogHelper.appendAndLog(new StringBuilder("[amazon] [插页] 开始调用show，adId："), adId, "third");
        if (interstitial != null) {
            LogHelper.appendAndLog(new StringBuilder("[amazon] [插页] 开始show，adId："), adId, "third");
            interstitial.show();
            return true;
        }
        return false;
    }

    public AmazonInterstitialAd(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }
}
