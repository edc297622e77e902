/*
 * Relays AdMob full-screen events for an interstitial to the loader's impl object, reached through
 * holder.loader.impl, and logs each event first. Click and show events carry a platform code when
 * the ad source id stored on impl maps to one, and go without it otherwise. Each click also bumps
 * impl.clickCount, a counter shared with the loading side. That counter is then compared against
 * two configured limits.
 */
package ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalvator.ads.admanager.log.AdLog;

import app.config.AdConfigManager;
import app.lifecycle.TopActivityTracker;
import logging.LogHelper;
import app.activity.ActivityHelper;

public final class AdmobInterstitialCallback extends FullScreenContentCallback {
    public final InterstitialLoadRunnable holder;

    public AdmobInterstitialCallback(InterstitialLoadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        LogHelper.appendAndLog(new StringBuilder("[Admob] [插页] 点击，adId："), holder.loader.impl.adUnitId, "third");
        int iMax = AdmobUtils.toPlacementCode(holder.loader.impl.adSourceId);
        if (iMax > -1) {
            holder.loader.impl.notifyClickedWithCode(iMax);
        } else {
            holder.loader.impl.notifyClicked();
        }
        // Pre-increment, so the first click yields 1. With a limit of 3, the third click is the
        // first to reach it.
        int admobCount = ++holder.loader.impl.clickCount;
        // Once the click limit is reached, close the ad activity that is still in front
        int admobAdLimitCount = AdConfigManager.getInstance().adConfig.getAdmobClickLimitCount();
        // A limit of zero or less turns this check off.
        if (admobAdLimitCount > 0) {
            if (admobCount >= admobAdLimitCount) {
                Activity currentActivity = TopActivityTracker.INSTANCE.getTopActivity();
                if (currentActivity != null && ActivityHelper.isActivityOf(currentActivity, "com.google.android.gms.ads.AdActivity") && !currentActivity.isFinishing()) {
                    currentActivity.finish();
                }
            }
        }
        // The second limit is compared against the same click counter. It only closes a front
        // activity that matches the other activity name.
        int metaAdLimitCount = AdConfigManager.getInstance().adConfig.getMetaClickLimitCount();
        if (metaAdLimitCount > 0) {
            if (admobCount >= metaAdLimitCount) {
                Activity currentActivity = TopActivityTracker.INSTANCE.getTopActivity();
                if (currentActivity != null && ActivityHelper.isActivityOf(currentActivity, "com.facebook.ads") && !currentActivity.isFinishing()) {
                    currentActivity.finish();
                }
            }
        }

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        LogHelper.appendAndLog(new StringBuilder("[Admob] [插页] 关闭，adId："), holder.loader.impl.adUnitId, "third");
        holder.loader.impl.notifyClosed();

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        AdLog.d("third", "[Admob] [插页] show失败，adId：" + holder.loader.impl.adUnitId + " code：" + adError.getCode() + " message：" + adError.toString());
        // -4001 is passed as the fixed first code. The SDK error code and a message built from
        // logTag, ad unit id and error text follow it.
        holder.loader.impl.notifyShowFailed( -4001, adError.getCode(), holder.loader.impl.logTag + " | adId = " + holder.loader.impl.adUnitId + " | " + adError.toString());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        LogHelper.appendAndLog(new StringBuilder("[Admob] [插页] show成功，adId："), holder.loader.impl.adUnitId, "third");
        int iMax = AdmobUtils.toPlacementCode(holder.loader.impl.adSourceId);
        if (iMax > -1) {
            holder.loader.impl.notifyShownWithCode(iMax);
        } else {
            holder.loader.impl.notifyShown();
        }
    }

}
