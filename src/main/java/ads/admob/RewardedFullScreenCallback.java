/*
 * Forwards AdMob full-screen events for a rewarded ad to the loader's impl, reached through
 * holder.loader.impl, and logs each one. Clicks and shows carry a platform code when
 * impl.adSourceId maps to one. Clicks increment impl.clickCount and, once the configured AdMob
 * limit is reached, close the ad activity if it is on top. Unlike the interstitial callback, there
 * is no second limit check.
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

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedLoadRunnable holder;


    public RewardedFullScreenCallback(RewardedLoadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        LogHelper.appendAndLog(new StringBuilder("[Admob] [激励] 点击："), holder.loader.impl.adUnitId, "third");
        int i = AdmobUtils.toPlacementCode(holder.loader.impl.adSourceId);
        if (i > -1) {
            holder.loader.impl.notifyClickedWithCode(i);
        } else {
            holder.loader.impl.notifyClicked();
        }
        // Pre-increment: the first click counts as 1, so a limit of 2 closes the ad on the second
        // click.
        int admobCount = ++holder.loader.impl.clickCount;
        // Once the click limit is reached, close the ad activity that is still in front
        int admobAdLimitCount = AdConfigManager.getInstance().adConfig.getAdmobClickLimitCount();
        // Zero or a negative limit disables closing.
        if (admobAdLimitCount > 0) {
            if (admobCount >= admobAdLimitCount) {
                Activity currentActivity = TopActivityTracker.INSTANCE.getTopActivity();
                if (currentActivity != null && ActivityHelper.isActivityOf(currentActivity, "com.google.android.gms.ads.AdActivity") && !currentActivity.isFinishing()) {
                    currentActivity.finish();
                }
            }
        }

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        LogHelper.appendAndLog(new StringBuilder("[Admob] [激励] 关闭："), holder.loader.impl.adUnitId, "third");
        holder.loader.impl.notifyClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        AdLog.d("third", "[Admob] [激励] show失败，adId：" + holder.loader.impl.adUnitId + " code：" + adError.getCode() + " message：" + adError.toString());

        // -4001 is the fixed first code. The SDK error code and error text follow it.
        holder.loader.impl.notifyShowFailed(-4001, adError.getCode()
                , holder.loader.impl.logTag + " | adId = " + holder.loader.impl.adUnitId + " | " + adError.toString());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The stored ad is released as soon as it is on screen, so anything reading
        // impl.rewardedAd afterwards sees no ad.
        holder.loader.impl.rewardedAd = null;
        LogHelper.appendAndLog(new StringBuilder("[Admob] [激励] show成功："),
                holder.loader.impl.adUnitId, "third");
        int i = AdmobUtils.toPlacementCode(holder.loader.impl.adSourceId);
        if (i > -1) {
            holder.loader.impl.notifyShownWithCode(i);
        } else {
            holder.loader.impl.notifyShown();
        }
    }

}
